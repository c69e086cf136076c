/*
 * Renders the entrance screen from the view model's state: a centred progress spinner, an optional
 * top-up request dialog over it, or an error dialog. The screen binds the navigator to a
 * Hilt-provided view model, collects its state flow and passes the view model's callbacks down. It
 * then starts the first status lookup once on entry, and retry calls the same lookup.
 */
package norsaFen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import app.dialog.AlertDialog

import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.bindVM

@Composable
fun NorsaFenScreen(navigator: NavigationObserver<EntranceAction>) {
    val viewModel: NorsaFenViewModel = hiltViewModel()
    navigator.bindVM(viewModel)

    val state = viewModel.effectsFlow.collectAsState().value
    NorsaFenContent(state, viewModel.handlers)

    // Keyed on Unit, so the lookup runs when the composable first enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.transitNextScreen()
    }
}

@Composable
private fun NorsaFenContent(
    state: UiState<NorsaFenState, ErrorType>,
    callbacks: NorsaFenCallbacks
) {
        showRetryableContent(uiState = state,
            mainContent = {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                    state.data?.topUpRequestDialog?.let {
                        // The third argument is NoOpLambda, so that callback has no effect here,
                        // and only the dialog action clears the state and navigates.
                        AlertDialog(it, callbacks.onDialogAction, NoOpLambda)
                    }
                }
            },
            errorContent = {
                AlertDialog(it, callbacks.onErrorAction, callbacks.onErrorDismiss)
            },
            onRetry =  callbacks.onNextScreen,
        )
}
