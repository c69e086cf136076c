/*
 * Renders the top-up entrance screen from the view model's state: a full-screen spinner while
 * loading and an empty body otherwise, plus an alert dialog whenever the state carries an
 * ErrorCode. EntranceScreen gets the view model through Hilt, collects its state flow, passes the
 * state and callbacks to EntranceContent, then binds the navigator to the view model.
 */
package app.topup.ktbalance

import app.navigation.NavigationObserver
import app.navigation.UiState
import app.dialog.AlertDialog
import app.navigation.bindVM
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
internal fun EntranceScreen(
    navigator: NavigationObserver<KtBalanceEntryEvent>
) {
    val viewModel: KtBalanceEntranceViewModel = hiltViewModel()

    val state by viewModel.state.collectAsState()
    EntranceContent(
        uiState = state,
        callbacks = viewModel.callbacks
    )

    navigator.bindVM(viewModel)
}

@Composable
fun EntranceContent(
    uiState: UiState<KtBalanceEntranceData, ErrorCode>,
    callbacks: EntranceCallbacks
) {
    if (uiState.loading) KtBalanceComposables.ScreenContent() else KtBalanceComposables.EmptyContent()
    // The dialog does not depend on the loading branch, so an error dialog can appear over the
    // spinner; its two handlers come from onItemClick and onNavigate.
    uiState.exception?.let { error -> AlertDialog(error, callbacks.onItemClick, callbacks.onNavigate) }
}

@Composable
fun EntryPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
