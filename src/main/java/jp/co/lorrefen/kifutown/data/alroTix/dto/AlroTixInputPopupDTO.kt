package jp.co.lorrefen.kifutown.data.alroTix.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/**
 * コード入力の結果をポップアップ表示するためのモデルクラス
 */
@Serializable
data class AlroTixInputPopupDTO(
    val imageFileName: FireStoreImageDTO,
    val mainCopy: String,
    val subCopy: String,
    val buttonText: String,
    val buttonLink: String
)
