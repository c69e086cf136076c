/*
 * Renders the activation screen from the view model's state and sends user actions back to it. The
 * outer composable gets the view model through Hilt, collects its state flow so each update
 * recomposes, and binds the given observer to the view model. The inner composable only maps state
 * and callbacks onto the shared slots.
 */
package app.issuecard.autoinput

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.navigation.NavigationObserver
import app.navigation.showTitledContent
import app.navigation.bindVM
import app.navigation.UiState

@Composable
fun AutoInputActivationCodeScreen(navigator: NavigationObserver<NavigationEvent>) {
    val viewModel: AutoInputActivationCodeViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    ActivationCodeContent(uiState.value, viewModel.navigator)
    navigator.bindVM(viewModel)
}

@Composable
internal fun ActivationCodeContent(
    uiState: UiState<Unit, ErrorCode>,
    navigator: AutoInputNavigator
) {
    showTitledContent(
        uiState,
        title = ActivationCodeSlots.titleSlot,
        actions = { IconButton(onClick = navigator.onUp, content = ActivationCodeSlots.iconSlot) },
        mainContent = ActivationCodeSlots.bodySlot,
        errorContent = { AlertDialog(it, navigator.onStateChange, navigator.onStateNoOp) },
        onRetry = navigator.onRetry
    )
}
