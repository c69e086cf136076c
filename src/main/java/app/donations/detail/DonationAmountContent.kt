/*
 * Shows one selectable donation amount by handing its model and the callback, which takes a
 * content id, to CheckboxRow.
 */
package app.donations.detail

import androidx.compose.runtime.Composable
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId

@Composable
internal fun DonationAmountContent(
    model: DonationsDetailDonationAmountModel,
    onClick: (DonationsDetailContentId) -> Unit,
) {
    CheckboxRow(
        model = model,
        onClick = onClick,
    )
}
