/*
 * Builds the detail screen's lazy list in a fixed order: header, title, optional status bar,
 * organisation name, then one row for each entry in listItems. A gap item is added after each
 * section, so the order of calls sets both the row order and the spacing.
 */
package app.donation.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.ColumnGap
import app.navigation.LazyListGap

internal class LazyColumnBuilder(private val state: DonationDetailState, private val onItemClick: (String) -> Unit) : Function1<LazyListScope, Unit> {
    override fun invoke(builderScope: LazyListScope) {
        val header = HeaderItemContent(state)
        builderScope.item { header(this) }
        val modifier = Modifier
        // Only this first gap, between header and title, is 4dp; every later gap reuses the 24dp
        // dpValue.
        builderScope.LazyListGap(4.dp, modifier)
        val title = TitleItemContent(state)
        builderScope.item { title(this) }
        val dpValue = 24.dp
        builderScope.LazyListGap(dpValue, modifier)
        val statusBar = state.statusBar
        // When statusBar is null, its row and its trailing gap are both left out, so the
        // organisation name follows the title's gap directly.
        if (statusBar != null) {
            val statusBarItem = StatusBarItemContent(statusBar)
            builderScope.item { statusBarItem(this) }
            builderScope.LazyListGap(dpValue, modifier)
        }
        val orgName = OrgNameItemContent(state)
        builderScope.item { orgName(this) }
        builderScope.LazyListGap(dpValue, modifier)
        val items = state.listItems
        // Rows are created by position with no keys; each wraps MessageContent and a 24dp
        // ColumnGap in a full-width column inset 24dp on both sides.
        builderScope.items(items.size) { index ->
            Column(Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp)) {
                MessageContent(this, items[index], onItemClick)
                ColumnGap(24.dp)
            }
        }
    }
}
