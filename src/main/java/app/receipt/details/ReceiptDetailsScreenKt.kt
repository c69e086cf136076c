/*
 * Renders the receipt detail screen from a Hilt-provided view model. ReceiptDetailsScreen collects
 * the model's uiState and passes it, with the model's viewEventListeners as callbacks, to
 * ReceiptDetailsContent, then binds the navigation observer to the model. ReceiptDetailsContent
 * hands showTitledContent a title, a back-arrow action, the main card with its overlays, an error
 * dialog and a retry handler. Every callback is fetched from ReceiptDetailsCallbacks at
 * composition time. The card itself is a padded LazyColumn whose items come from
 * ReceiptDetailLazyList.
 */
package app.receipt.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent

@Composable
fun ReceiptDetailsScreen(
    actionHandler: NavigationObserver<ReceiptDetailsAction>
) {
    val vm: ReceiptDetailsViewModel = hiltViewModel()
    // Each new uiState emission recomposes the screen with the latest UiState.
    val s by vm.uiState.collectAsState()
    ReceiptDetailsContent(s, vm.viewEventListeners)
    actionHandler.bindVM(vm)
}

/**
 * A network error picks the data-load dialog, and every other CodeListEntry picks the server-error
 * dialog. That dialog's first action sends DialogButton.Positive through getListState, and onRetry
 * gets getFooterState's handler.
 */
@Composable
fun ReceiptDetailsContent(
    state: UiState<ReceiptDetailsScreenState, CodeListEntry>,
    callbacks: ReceiptDetailsCallbacks
) {
    // The card and its overlays are drawn only when state.data is non-null. errorContent receives
    // the error to show.
    showTitledContent(
        state,
        title = { Text("詳細") },
        actions = {
            IconButton(onClick = callbacks.getSummary()) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            val contentState = state.data
            if (contentState != null) {
                // Box stacks its children, so the update dialog draws on top of the card.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Colors.LightColors.onSurface, RectangleShape)
                ) {
                    ReceiptDetailsCard(contentState, callbacks)
                    // The copy message is reported once and then cleared.
                    if (contentState.isShowSnackbar) {
                        // The effect is keyed on contentState, so it reruns only when a new state
                        // is unequal by data-class equality, not on plain recomposition.
                        LaunchedEffect(contentState) { callbacks.getSnackbarHost()() }
                    }

                    if (contentState.isShowingSuggestAppUpdateDialog) {
                        // The first lambda runs the action-link handler and then the help-link
                        // handler. The second runs only the action-link handler.
                        AlertDialog(
                            DialogPresets.updateDialog,
                            { callbacks.onActionLinkClick()(); callbacks.onHelpLinkClick()() },
                            { callbacks.onActionLinkClick()() }
                        )
                    }
                }
            }
        },
        errorContent = {
            AlertDialog(
                if (it == CodeListEntry.NWConnectionError) DialogPresets.dataLoadErrorDialog else DialogPresets.serverErrorDialog,
                { callbacks.getListState()(DialogButton.Positive) },
                { callbacks.getSummary()() }
            )
        },
        onRetry = callbacks.getFooterState()
    )
}

@Composable
fun ReceiptDetailsCard(
    state: ReceiptDetailsScreenState,
    callbacks: ReceiptDetailsCallbacks
) {
    // Items are built by ReceiptDetailLazyList from the same state and callbacks, with 16dp
    // padding around the whole list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        content = ReceiptDetailLazyList(state, callbacks)
    )
}
