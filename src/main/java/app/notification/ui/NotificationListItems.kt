/*
 * Composes one notification row per index: the entry is taken from notifications and shown through
 * NotificationItemView, and a click passes it to the handler from viewModel.onNotificationClick().
 * The separator check reads listState.notifications rather than this class's own list.
 */
package app.notification.ui

import androidx.compose.runtime.Composable
import app.notification.NotificationItemModel
import app.notification.NotificationItemView
import h1.b_2
import q1.m1_2

private class NotificationListItems(
    val notifications: List<Any>,
    val viewModel: NotificationViewModel,
    val listState: NotificationListState,
) : @Composable b_2.(Int) -> Unit {
    @Composable
    override fun invoke(item: b_2, index: Int) {
        // The cast throws ClassCastException if the entry is not a NotificationItemModel.
        val notification = notifications[index] as NotificationItemModel
        NotificationItemView.showNotificationItem(
            notification,
            { viewModel.onNotificationClick()(notification) },
        )
        // Divider between items, not after the last one
        if (index < c1.t_2.p(listState.notifications)) {
            m1_2.a()
        }
    }
}
