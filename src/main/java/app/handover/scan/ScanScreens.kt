/*
 * Draws the scan screen from ScanViewModel's state and routes its buttons to the view model's
 * callbacks. ScanScreen collects the state and binds the navigator to the view model's action
 * stream. ScanContent puts a title and a back icon around the scan button, and ScanButton shows
 * the tutorial description wired to the scan callback.
 */
package app.handover.scan

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.topup.sevenbank.DescriptionState
import app.topup.sevenbank.SevenBankTopUpDescription

@Suppress("FunctionName")
@Composable
fun ScanScreen(
    navigator: NavigationObserver<ScanNavigationAction>,
) {
    val vm = viewModel<ScanViewModel>()
    // Because the view model never changes this state, the collected value stays the initial idle
    // UiState.
    val uiState = vm.uiState.collectAsState()

    ScanContent(uiState.value, vm.callbacks)

    // Connects the navigator to the view model's events, so Up and Scan actions reach navigation.
    navigator.bindVM(vm)
}

@Suppress("FunctionName")
@Composable
fun ScanContent(
    uiState: UiState<ScanIdleState, Exception>,
    callbacks: ScanCallbacks,
) {
    showTitledContent(
        uiState,
        title = { Text("セブン銀行ATM チャージ") },
        actions = {
            IconButton(onClick = callbacks.onUp()) {
                Icon(Icons.Filled.ArrowBack, null)
            }
        },
        mainContent = { ScanButton(callbacks) },
        errorContent = { },
        onRetry = { }
    )
}

@Suppress("FunctionName")
@Composable
fun ScanButton(callbacks: ScanCallbacks) {
    // Shows the description in its Tutorial state, with the scan callback as its action.
    SevenBankTopUpDescription(
        DescriptionState.Tutorial,
        callbacks.onScan()
    )
}
