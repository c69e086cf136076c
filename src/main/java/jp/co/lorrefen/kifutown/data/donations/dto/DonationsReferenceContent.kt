/*
 * Serializable donation content, where contentFileName may be null but a thumbnail
 * FireStoreImageDTO must always be present.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class DonationsReferenceContent(
    val contentFileName: String?,
    val thumbnailFileName: FireStoreImageDTO,
)
