package app.handover.receive

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import app.listitem.ListItem
import app.listitem.ListItemModel

/**
 * リストに項目を追加する。
 */
fun LazyListScope.ReceivedItemsContent(
    items: List<ListItemModel>,
    onClick: (Int) -> Unit
) {
    // Each row is followed by a divider, including the last row.
    items(items) { item ->
        ListItem(model = item, onClick = onClick)
        Divider()
    }
}
