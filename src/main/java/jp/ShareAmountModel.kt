/*
 * Holds the optional share text and the amount shown on the congratulations screen.
 */
package jp

import app.amount.Amount as ValueUtils

data class ShareAmountModel(
    val shareText: String?,
    val amount: ValueUtils
) {
    override fun toString(): String = "GarnoraCongratsExpensiveModel(shareText=$shareText, amount=$amount)"
}
