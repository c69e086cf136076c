package app.receipt.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.AppColors
import app.navigation.CopyMessageSnackbar
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.UiStateScreens
import app.navigation.bindVM

/**
 * Screen entry point. It gets the view model from Hilt, renders whatever state the view model
 * currently holds, and connects that view model's navigation events to the navigator through
 * bindVM.
 */
@Composable
fun ReceiptDetailsScreen(
    navigator: NavigationObserver<ReceiptDetailsNavigation>
) {
    val vm: ReceiptDetailsViewModel = hiltViewModel()
    // Each new uiState emission recomposes the content below.
    val s by vm.uiState.collectAsState()
    ReceiptDetailsContent(s, vm.viewEventListeners)
    bindVM(navigator, vm)
}

@Composable
fun ReceiptDetailsContent(
    state: UiState<ReceiptDetailsScreenState, CodeListEntry>,
    callbacks: ReceiptDetailsCallbacks
) {
    // The card and its overlays are drawn only when state.data is non-null. errorContent receives
    // the dialog model to show.
    UiStateScreens.showTitledContent(
        state,
        detailsTitleLambda = {
        },
        iconLambda = {
            IconButton(onClick = callbacks.getSummary()) {
            }
        },
        content = {
            val contentState = state.data
            if (contentState != null) {
                // Box stacks its children, so the snackbar and the update dialog draw on top of
                // the card.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.Background, RectangleShape)
                ) {
                    ReceiptDetailsCard(contentState, callbacks)
                    // These overlays appear only while their flags are true, and
                    // ReceiptDetailConverter always builds the state with both flags set to false.
                    if (contentState.isShowSnackbar) {
                        CopyMessageSnackbar(snackbarHost = callbacks.getSnackbarHost())
                    }

                    if (contentState.isShowingSuggestAppUpdateDialog) {
                        // The handlers are remembered per callbacks instance, so recomposition
                        // reuses the same objects until the callbacks change.
                        AlertDialog(
                            dialogModel = DialogPresets.SuggestAppUpdate,
                            onHelpLinkClick = remember(callbacks) { HelpLinkClickHandler2(callbacks) },
                            onActionLinkClick = remember(callbacks) { ActionLinkClickHandler(callbacks) }
                        )
                    }
                }
            }
        },
        errorContent = {
            AlertDialog(
                dialogModel = it,
                onHelpLinkClick = callbacks.getListState(),
                onActionLinkClick = callbacks.getTitle()
            )
        },
        onReload = callbacks.getFooterState()
    )
}

@Composable
fun ReceiptDetailsCard(
    state: ReceiptDetailsScreenState,
    callbacks: ReceiptDetailsCallbacks
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp)
    ) {
    }
}
