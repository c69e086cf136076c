/*
 * Composable entry for the loaded notification list that passes list state, loaded state and
 * listeners straight to NotificationScreen.showNotificationList.
 */
package app.notification.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun NotificationListScreenContent(
    listState: LazyListState,
    state: NotificationUiState.Loaded,
    viewModel: NotificationEventListeners
) {
    NotificationScreen.showNotificationList(
        listState,
        state,
        viewModel
    )
}
