/*
 * Serializable record of a created donation, nesting the fund and a DonationsCreationContentDTO,
 * with its state encoded through a dedicated serializer.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import app.donation.serialization.DonationStateSerializer
import jp.co.lorrefen.kifutown.data.donations.model.DonationId
import jp.co.lorrefen.kifutown.data.donations.model.DonationState
import kotlinx.serialization.Serializable

@Serializable
data class DonationsCreationDTO(
    val donationId: DonationId,
    val amount: Int,
    @Serializable(with = DonationStateSerializer::class)
    val state: DonationState,
    val captureTime: String?,
    val fund: DonationsFund,
    val content: DonationsCreationContentDTO,
)
