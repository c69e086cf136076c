/*
 * Adds received rows to a lazy list and passes each row's click on as a HandoverId.
 */
package app.handover.receive

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import app.listitem.ListItem
import app.listitem.ListItemModel
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/**
 * リストに項目を追加する。
 */
fun LazyListScope.ReceivedItemsContent(
    items: List<ListItemModel>,
    onClick: (HandoverId) -> Unit
) {
    items(items) { item ->
        ListItem(model = item, onClickItem = onClick)
        // Drawn after every row, including the last one.
        Divider()
    }
}
