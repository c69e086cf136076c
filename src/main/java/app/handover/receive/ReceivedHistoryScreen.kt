/*
 * Renders the received handover history, with paging driven by scroll position. The Hilt
 * ViewModel's state feeds a LazyColumn, and a snapshot flow reports the last visible item index to
 * the listener, which can then load the next page. An error shows the server-error dialog; both of
 * its buttons send the error back through onAction. Navigation requests reach the given observer
 * through bindVM.
 */
package app.handover.receive

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showTitledContent

/** 受取り済み送金履歴: the received handovers, a page more as the list nears its end. */
@Composable
fun ReceivedHistoryScreen(observer: NavigationObserver<ReceivedAction>) {
    val viewModel: ReceiveHandoverViewModel = hiltViewModel()
    val uiState by viewModel.stateFlow.collectAsState()
    val listener = viewModel.eventSink
    showTitledContent(
        uiState,
        title = HistoryComposables.historyTitleLambda,
        actions = { IconButton(onClick = listener.onBack, content = HistoryComposables.emptyStateLambda) },
        mainContent = {
            val listState = rememberLazyListState()
            LazyColumn(Modifier.fillMaxSize(), listState) {
                ReceivedItemsContent(uiState.data?.items.orEmpty(), listener.onHandoverSelected)
                item(content = HistoryComposables.listItemLambda)
            }
            LaunchedEffect(listState) {
                // Reports 0 while nothing is laid out. snapshotFlow emits only when the computed
                // index changes, so scrolling that keeps the same last item sends nothing.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }.collect { listener.onLastVisibleIndex(it) }
            }
        },
        errorContent = { error -> AlertDialog(DialogPresets.serverErrorDialog, { listener.onAction(error) }, { listener.onAction(error) }) },
        onRetry = listener.onRefresh,
    )
    // The Unit key never changes, so this runs once per entry into composition.
    LaunchedEffect(Unit) { OnEnterCoroutine(viewModel)() }
    observer.bindVM(viewModel)
}
