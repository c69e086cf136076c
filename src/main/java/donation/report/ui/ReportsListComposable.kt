/*
 * Shows the report items in a LazyColumn that uses the caller's scroll state. ReportsListContent
 * builds the rows.
 */
package donation.report.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun ReportsListComposable(
    items: List<DonationReportItemModel>,
    onItemClick: (DonationReportItemModel) -> Unit,
    listState: LazyListState
) {
    val content = ReportsListContent(items, onItemClick)

    LazyColumn(state = listState, content = content)
}
