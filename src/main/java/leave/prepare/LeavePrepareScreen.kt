/*
 * Builds the leave-preparation screen. The entry point gets the view model through Hilt, collects
 * its state and passes it, with the view model's handler, to a modal bottom sheet layout. That
 * layout keeps the sheet's current step in a remembered holder seeded from the data's
 * bottomSheetInitType. The next click, the sheet's step handler and its change handler all read or
 * write that holder. Showing and hiding the sheet run as coroutines in the composition's scope and
 * return Jobs, so the handlers can wait for the animation before they switch step.
 */
package leave.prepare

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Navigator
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.dialog.AlertDialog
import app.dialog.DialogModel as DialogContent
import kotlinx.coroutines.launch

@Composable
fun LeavePrepareScreen(navigator: NavigationObserver<WithdrawAction>) {
    val vm = hiltViewModel<WithdrawViewModel>()
    val state by vm.state.collectAsState()
    ModalSheetLayout(state, vm.handler)
    navigator.bindVM(vm)
}

@Composable
fun ModalSheetLayout(
    uiState: UiState<LeavePrepareState, DialogContent>,
    actions: LeavePrepareActions,
){
    val coroutineScope = rememberCoroutineScope()
    // Falls back to DeleteBalance while there is no data, so the sheet always has a step to
    // render.
    val resultState = uiState.data?.bottomSheetInitType ?: BottomSheetInitType.DeleteBalance
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Keyed on resultState: when the data's initial type changes, the holder is recreated with
    // that value, which discards any step the handlers had moved to.
    val stateHolder = remember(resultState) { mutableStateOf(resultState) }
    val showSheet = { coroutineScope.launch { state.show() } }
    val hideSheet = { coroutineScope.launch { state.hide() } }
    // The sheet content reads the holder's value, so writes from the handlers recompose it with
    // the new step.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheet(
                stateHolder.value,
                StateChangeHandler(coroutineScope, hideSheet, showSheet, stateHolder, actions),
                OnStateChangeHandler(hideSheet, coroutineScope, resultState, stateHolder),
            )
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        scrimColor = ScrimColor,
        content = {
            showTitledContent(
                uiState,
                title = WithdrawComposables.titleContent,
                subtitle = { TopBarContent(actions) },
                mainContent = {
                    uiState.data?.let { data ->
                        val onNextClick = remember(data, actions, stateHolder, resultState, showSheet) {
                            SheetContent(data, actions, resultState, showSheet, stateHolder)
                        }
                        LeavePrepareContent(data, actions, onNextClick)
                    }
                },
                errorContent = { error -> ErrorContent(error, actions) },
                onRetry = actions.retryAction,
            )
        }
    )
}

@Composable
fun ErrorDialog(onDismiss: () -> Unit) {
    AlertDialog(
        LeavePrepareDialogs.minusAlertDialog,
        { onDismiss() },
        { onDismiss() },
    )
}

@Composable
fun LeavePrepareContent(
    state: LeavePrepareState,
    actions: LeavePrepareActions,
    onNextClick: () -> Unit
) {
    val modifier = Modifier.fillMaxSize()
    LazyColumn(modifier = modifier) {
        // The built block is invoked with the list's scope so that it adds its items to this
        // LazyColumn.
        LeavePrepareLazyContent(state, actions, onNextClick)(this)
    }
    // Drawn over the list while the state flags the minus alert, and both dismiss paths call
    // resetState.
    if (state.isShowingMinusAlertDialog) {
        ErrorDialog(actions.resetState)
    }
}
