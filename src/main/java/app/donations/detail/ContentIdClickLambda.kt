/*
 * Binds an amount model to a content-id callback, so a plain no-argument click hands
 * model.contentId to that callback.
 */
package app.donations.detail

import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId

internal class ContentIdClickLambda(
    private val onClick: (DonationsDetailContentId) -> Unit,
    private val model: DonationsDetailDonationAmountModel,
) : () -> Unit {
    override fun invoke() = onClick(
        model.contentId
    )
}
