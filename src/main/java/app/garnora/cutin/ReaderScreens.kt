/*
 * Renders the game screen from a view model's UI state and sends each tap to a named action in
 * ItemCallbacks. NavigationHost gets the view model, collects its state and starts the first load;
 * ItemList picks between the content, an error dialog and retry. ItemContent switches on the play
 * state, and ActionBar shows the quit confirmation. Which callback each control fires is fixed in
 * these lambdas.
 */
package app.garnora.cutin

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialog
import app.dialog.DialogModel
import app.text.StringTexts
import app.event.Event
import app.garnora.GarnoraPlayError
import app.garnora.GarnoraPlayState
import app.garnora.ResultKtLike
import app.navigation.Defaults
import app.navigation.ImageResource
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.showRetryableContent
import jp.co.lorrefen.kifutown.R
import app.navigation.bindVM
import kotlinx.coroutines.launch

@Composable
fun NavigationHost(navigator: NavigationObserver<ResultKtLike>) {
    // Scoped to the nearest ViewModelStoreOwner, so recompositions reuse the same instance and its
    // state.
    val viewModel = hiltViewModel<GarnoraGameViewModel>()
    navigator.bindVM(viewModel)
    // Each new value of uiStateCopy recomposes ItemList.
    val uiState = viewModel.uiStateCopy.collectAsState()
    ItemList(uiState.value, viewModel.eventHandler)

    OnceEffect(Unit) {
        // Launched in viewModelScope, so the refresh keeps running if this composable leaves
        // composition and ends only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.refresh()
        }

        viewModel.settingsStore.send(Event.SGarnoraPlay)
    }
}

@Composable
fun ItemList(
    uiState: UiState<GarnoraPlayState, GarnoraPlayError>,
    callbacks: ItemCallbacks,
) {
    showRetryableContent(
        uiState = uiState,
        mainContent = {
            uiState.data?.let {
                ItemContent(it, callbacks)
            }
        },
        errorContent = {
            AlertDialog(
                model = it,
                onClickConfirm = { callbacks.shareAction() },
                onDismiss = { callbacks.editAction() }
            )
        },
        onRetry = callbacks.openAction
    )
}

@Composable
fun ItemContent(
    item: GarnoraPlayState,
    callbacks: ItemCallbacks,
) {
    when (item) {
        GarnoraPlayState.Init -> {
            // The spinner sits at the top-start, because neither the Box nor the indicator sets an
            // alignment.
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator()
            }
        }

        is GarnoraPlayState.TransitionCutIn -> TransitionCutInList(item.transitionCutIns, callbacks.copyAction)

        is GarnoraPlayState.GarnoraPlayModel -> {
            // Children stack in order: the background is at the bottom, and the button and dialog
            // are drawn over the game.
            Box(modifier = Modifier.fillMaxSize()) {
                ImageResource(
                    Modifier.fillMaxSize(),
                    item.backgroundModel.imageRes,
                    R.drawable.background_placeholder,
                    ContentScale.Crop,
                )

                app.garnora.cutin.GarnoraPlay(callbacks)

                // Modifier order matters here. Padding keeps the button below the status bar,
                // shadow before clip lets the shadow fall outside the circle, and clickable after
                // clip bounds the ripple to the circle; a tap fires deleteAction.
                Image(
                    painter = painterResource(id = R.drawable.retry),
                    contentDescription = null,
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 8.dp, end = 16.dp)
                        .size(32.dp)
                        .shadow(4.dp, CircleShape)
                        .clip(CircleShape)
                        .clickable { callbacks.deleteAction() }
                        .align(alignment = Alignment.TopEnd)
                )

                // The dialog stays up while the flag is true, and the buttons only fire callbacks.
                if (item.isShowGarnoraBreakConfirmErrorDialog) {
                    // The leading handler runs from the confirm button and the trailing handler
                    // from the dismiss button.
                    ActionBar(
                        leadingClickHandler = { callbacks.dismissAction() },
                        trailingClickHandler = { callbacks.moveAction() }
                    )
                }
            }
        }
    }
}

/**
 * 確認ダイアログを表示する。
 */
@Composable
fun ActionBar(
    leadingClickHandler: () -> Unit,
    trailingClickHandler: () -> Unit,
) {
    // Sets a title and both button labels, but no body text.
    val label = DialogModel(title = StringTexts.of("ゲームをやめますか？"), confirmButton = StringTexts.of("やめる"), dismissButton = StringTexts.of("つづける"))
    // A back press or outside tap calls Defaults.emptyAction rather than either handler.
    AlertDialog(
        onDismissRequest = Defaults.emptyAction,
        confirmButton = {
            TextButton(onClick = { leadingClickHandler() }) {
                label.confirmButton?.let {
                    Text(text = it.resolveComposable())
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { trailingClickHandler() }) {
                label.dismissButton?.let {
                    // secondaryVariant sets the dismiss label apart from the confirm label.
                    Text(
                        text = it.resolveComposable(),
                        color = MaterialTheme.colors.secondaryVariant,
                    )
                }
            }
        },
        title = {
            label.title?.let { Text(text = it.resolveComposable()) }
        },
        text = {
            label.text?.let { Text(text = it.resolveComposable()) }
        },
    )
}
