/*
 * Fills a lazy list with one row and a divider for each handover item, then a gap whose height is
 * read from stringResources, then the bottom spacer. Rows are given no keys, so the list
 * identifies them by position.
 */
package app.incomingList.coroutines

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.listitem.ListItem
import app.navigation.LazyListGap
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

internal class IncomingListContent(
    private val model: IncomingListModel,
    private val onHandoverClick: (HandoverId) -> Unit,
    private val stringResources: State<Dp>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = model.items
        val itemCount = items.size
        // NullItemLookup returns null for every item, so all rows share one content type.
        scope.items(count = itemCount, key = null, contentType = { index ->
            val item = items[index]
            NullItemLookup(item)
        }) { index ->
            val item = items[index]
            ListItem(model = item, onClickItem = onHandoverClick)
            Divider()
        }
        scope.LazyListGap(
            stringResources.value,
            Modifier
        )
        scope.item(content = ReceiveComposables.bottomSpacer)
    }
}
