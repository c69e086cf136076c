/*
 * Watches the lazy list layout and passes the index of the first visible item to onIndexChanged.
 */
package app.notification.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun NotificationScrollEffect(
    listState: LazyListState,
    viewModel: NotificationEventListeners
) {
    // Collection restarts when the list state or listener changes and is cancelled when the effect
    // leaves composition.
    LaunchedEffect(listState, viewModel) {
        // An empty list has no first visible item, so its null is filtered out before any value
        // reaches the listener.
        c5.a_2.o(
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index }
                .filterNotNull()
        ).collect { firstVisibleItemIndex ->
            viewModel.onIndexChanged(firstVisibleItemIndex)
        }
    }
}
