/*
 * Serializable description of one content item, with its thumbnail held as an image DTO.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class DonationsCreationContentDTO(
    // DonationsDetailContentIdではなく、プレーンな文字列として扱う。
    val contentId: String,
    val contentName: String,
    val amount: Int,
    val thumbnailFileName: FireStoreImageDTO,
    val contentFileName: String?
)
