package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import kotlinx.serialization.Serializable

/**
 * [DonationsDetailContentDTO]は贈るコンテンツの属性です。
 */
@Serializable
data class DonationsDetailContentDTO(
    val contentId: DonationsDetailContentId,
    val contentName: String,
    val amount: Int,
)
