package jp.co.lorrefen.kifutown.data.alroTix.dto

import jp.co.lorrefen.kifutown.data.common.dto.ShareDTO
import kotlinx.serialization.Serializable

/**
 * コード入力結果
 */
@Serializable
data class AlroTixInputDTO(
    val grantedAmount: Int,
    val popup: AlroTixInputPopupDTO?,
    val share: ShareDTO?
)
