/*
 * Builds the lazy list body from top to bottom: a 24 gap, the support item, an 8 gap, one row per
 * report, and then a divider.
 */
package donation.report.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.navigation.gap

class ReportsListContent(
    val items: List<DonationReportItemModel>,
    val onItemClick: (DonationReportItemModel) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.gap(24, Modifier)

        scope.item(content = ItemComposables.supportItemContent)

        scope.gap(8, Modifier)

        // With key set to null, rows are tracked by their position, not by a stable id.
        scope.items(
            count = items.size,
            key = null,
            itemContent = LazyItemsContent(items, onItemClick)
        )

        scope.item(content = ItemComposables.dividerItemContent)
    }
}
