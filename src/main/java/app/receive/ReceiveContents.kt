package app.receive

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.dialog.AlertDialog
import app.navigation.UiState

/** The receive screen's bar: its title and the way back. */
@Composable
internal fun ReceiveTopBar(callbacks: TopUpScreenCallbacks) {
    TopAppBar(
        title = { Text("残高で受取り") },
        navigationIcon = {
            IconButton(onClick = callbacks.onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        },
    )
}

/** The error of the last call, as a dialog; closing it clears the error. */
@Composable
internal fun ReceiveErrorContent(state: UiState<TopUpUiState, ReceiveError>, callbacks: TopUpScreenCallbacks) {
    state.exception?.let { error -> AlertDialog(error, { callbacks.onDismissError() }, { callbacks.onDismissError() }) }
}

/** A campaign's notice after receiving: its image, its button opening the campaign's link, and the way home. */
@Composable
internal fun InformationDialogContent(
    dialog: InformationDialogState.Custom,
    onConfirm: (InformationDialogState.Custom) -> Unit,
    onDismiss: () -> Unit,
) {
    topUpScreenContent(dialog, onConfirm, onDismiss)
}
