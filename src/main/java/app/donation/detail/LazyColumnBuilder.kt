package app.donation.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.LazyListGap

/**
 * Fixed order: header, 4dp gap, title, optional status bar, org name, then one row per listItems
 * entry.
 */
internal class LazyColumnBuilder(private val state: DonationDetailState, private val onItemClick: (String) -> Unit) : Function1<LazyListScope, Unit> {
    override fun invoke(builderScope: LazyListScope) {
        val header = HeaderItemContent(state)
        builderScope.item(null, null, composableLambdaInstance(-755363107, true, header))
        val modifier = Modifier
        LazyListGap(builderScope, 4.dp, modifier)
        val title = TitleItemContent(state)
        builderScope.item(null, null, composableLambdaInstance(1536980870, true, title))
        val dpValue = 24.dp
        LazyListGap(builderScope, dpValue, modifier)
        val statusBar = state.statusBar
        // Without a status bar, both its item and the 24dp gap after it are left out.
        if (statusBar != null) {
            val statusBarItem = StatusBarItemContent(statusBar)
            builderScope.item(null, null, composableLambdaInstance(-150005360, true, statusBarItem))
            LazyListGap(builderScope, dpValue, modifier)
        }
        val orgName = OrgNameItemContent(state)
        builderScope.item(null, null, composableLambdaInstance(-1984944475, true, orgName))
        LazyListGap(builderScope, dpValue, modifier)
        val items = state.listItems
        val count = items.size
        // Every row gets a null content type, so all rows share one type.
        val contentType = ListKeyMapper(items, NullKeySelector.instance)
        val content = ListItemsContent(items, onItemClick)
        // With no key function, rows are keyed by position; empty listItems adds no rows.
        builderScope.items(count, null, contentType, composableLambdaInstance(-632812321, true, content))
    }
}
