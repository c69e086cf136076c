package app.handover.scan

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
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
    val uiState = vm.uiState.collectAsState()

    ScanContent(uiState.value, vm.callbacks)

    bindVM(navigator, vm)
}

@Suppress("FunctionName")
@Composable
fun ScanContent(
    uiState: UiState<ScanIdleState, Exception>,
    callbacks: ScanCallbacks,
) {
    showTitledContent(
        uiState,
        titleContent = { Text("セブン銀行ATM チャージ") },
        navigator = {
            IconButton(onClick = callbacks.onUp()) {
                Icon(r1.a_2.a(), null)
            }
        },
        dataContent = { ScanButton(callbacks) },
        errorContent = { },
        emptyButtonAction = { }
    )
}

@Suppress("FunctionName")
@Composable
fun ScanButton(callbacks: ScanCallbacks) {
    SevenBankTopUpDescription(
        DescriptionState.TutorialState,
        callbacks.onScan()
    )
}
