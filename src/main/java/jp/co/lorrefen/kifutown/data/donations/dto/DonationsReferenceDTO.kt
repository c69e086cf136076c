/*
 * Serializable donation record combining a DonationId, an integer amount and a DonationState with
 * nested DonationsReferenceContent and DonationsFund objects.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.donations.model.DonationId
import jp.co.lorrefen.kifutown.data.donations.model.DonationState
import kotlinx.serialization.Serializable

@Serializable
data class DonationsReferenceDTO(
    val donationId: DonationId,
    val amount: Int,
    val state: DonationState,
    val content: DonationsReferenceContent,
    val fund: DonationsFund,
)
