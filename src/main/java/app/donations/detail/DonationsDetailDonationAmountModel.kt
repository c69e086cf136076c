/*
 * Holds one amount option: whether it is selected, its display name and its content id.
 */
package app.donations.detail

import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId

data class DonationsDetailDonationAmountModel(
    val selected: Boolean,
    val amountName: String,
    val contentId: DonationsDetailContentId,
)
