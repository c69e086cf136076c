/*
 * Renders the donation action button by passing its model, enabled flag and click callback
 * unchanged to BalanceRow.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
fun ActionButtonContent(
    model: DonationAmountModel,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    BalanceRow(
        model = model,
        enabled = enabled,
        onClick = onClick,
    )
}
