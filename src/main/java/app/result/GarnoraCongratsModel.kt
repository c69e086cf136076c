/*
 * Immutable congrats screen data: optional share text and an amount.
 */
package app.result

import app.amount.Amount

data class GarnoraCongratsModel(
    val shareText: String?,
    val amount: Amount
)
