/*
 * Builds the real-card issuance entrance screen. A Hilt view model supplies the UI state and
 * callbacks, and showTitledContent renders that state with a spinner entrance, an empty body and
 * an alert dialog for ItemDetail values.
 */
package wallet.issuerealcard

import app.dialog.AlertDialog
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun IssueRealCardEntranceScreen(
    navigator: NavigationObserver<IssueRealCardTask>
) {
    val vm: IssueRealCardEntranceViewModel = hiltViewModel()
    // Collected as Compose state, so each new value recomposes the content.
    val uiState by vm.uiStateFlow.collectAsState()
    IssueRealCardEntranceContent(uiState, vm.callbacks)
    navigator.bindVM(vm)
}

@Composable
fun IssueRealCardEntranceContent(
    uiState: UiState<Unit, ItemDetail>,
    callbacks: IssueRealCardEntranceCallbacks,
) {
    // Remembered per callbacks instance, so the back lambda stays the same across recompositions.
    val onBack = remember(callbacks) {
        { callbacks.onBack() }
    }

    val dialogContent: @Composable (ItemDetail) -> Unit = {
        AlertDialog(
            it,
            callbacks.onResult,
            callbacks.onItemAction,
        )
    }
    showTitledContent(
        uiState,
        IssueRealCardComposables.emptyContentLambda,
        {},
        null,
        IssueRealCardComposables.entranceContentLambda,
        dialogContent,
        onBack,
    )
}
