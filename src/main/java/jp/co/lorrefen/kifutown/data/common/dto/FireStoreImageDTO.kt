package jp.co.lorrefen.kifutown.data.common.dto

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * バックエンドのFireStorageで管理されている画像を特定するためのDTO
 */
@JvmInline
@Serializable
value class FireStoreImageDTO(
    val imagePath: String,
)
