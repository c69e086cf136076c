package app.navigation

import androidx.compose.runtime.Composable
import app.dialog.DialogState

/** showRefreshableContent for a state whose error is a dialog, under the names the item list gives. */
@JvmName("showRefreshableDialogContent")
@Composable
fun <T> showRefreshableContent(
    state: UiState<T, DialogState>,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
    errorDialog: @Composable (DialogState) -> Unit,
    message: String,
) = showRefreshableContent(uiState = state, onRefresh = onRefresh, mainContent = content, errorContent = errorDialog, errorText = message)
