/*
 * Serializable record of a donation organizer, holding its id, display name and image as a nested
 * FireStoreImageDTO.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class DonationsOrganizerDTO(
    val organizerId: String,
    val name: String,
    val imageFileName: FireStoreImageDTO,
)
