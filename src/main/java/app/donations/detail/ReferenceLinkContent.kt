/*
 * Renders one reference row by handing its model and click handler to WeightedLabelRow.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
internal fun ReferenceLinkContent(
    model: DonationsDetailReferenceModel,
    onClick: () -> Unit,
) {
    WeightedLabelRow(
        model = model,
        onClick = onClick,
    )
}
