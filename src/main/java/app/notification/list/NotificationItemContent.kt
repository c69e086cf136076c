/*
 * Draws one notification row with its click action and adds a divider under every row except the
 * last.
 */
package app.notification.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.notification.NotificationItemModel
import app.notification.showNotificationItem

@Composable
fun LazyItemScope.NotificationItemContent(
    items: List<NotificationItemModel>,
    index: Int,
    viewModel: NotificationEventListeners,
    state: NotificationUiState.Data
) {
    val notification = items[index]

    // The remember keys are listener and notification, so recompositions reuse the same action
    // object until either one changes.
    val onClick = remember(viewModel, notification) {
        NotificationClickAction(
            viewModel,
            notification
        )
    }

    showNotificationItem(
        notification,
        onClick
    )

    if (index < state.notificationModels.lastIndex) {
        Divider()
    }
}
