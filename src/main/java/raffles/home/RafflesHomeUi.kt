/*
 * Renders the raffles home screen with Compose. RafflesHomeScreen gets a Hilt-provided
 * RafflesHomeViewModel, binds it to the navigator, and passes its collected UI state and event
 * listener to RafflesHomeContent. RafflesHomeContent gives that state to showRetryableContent,
 * with one lambda for the data view and one for the error view. The data view stacks three things
 * in a full-size Box: the popup content, a tappable image in the top-end corner and, while
 * loading, a loading overlay. CodePopupContent lays out a scrollable column and shows a
 * confirm-code dialog for the first entry in the state's popups list.
 */
package raffles.home

import app.navigation.UiState
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.OnceEffect
import app.navigation.VerticalSpacer
import app.navigation.showRetryableContent
import app.lottery.showConfirmCodeDialog
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun RafflesHomeScreen(navigator: NavigationObserver<NavigationEvent>) {
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model instead of creating a new one.
    val viewModel: RafflesHomeViewModel = hiltViewModel()
    navigator.bindVM(viewModel)
    // collectAsState reads the flow's latest value, so each emission recomposes the content with
    // the new state.
    RafflesHomeContent(
        viewModel.uiStateFlow.collectAsState().value,
        viewModel.viewEventListener
    )
    // Unit is a key that never changes, so the effect is not restarted when the screen recomposes.
    OnceEffect(Unit) { viewModel.onEnter() }
}

@Composable
fun RafflesHomeContent(
    screenState: UiState<RafflesHomeState, ErrorType>,
    viewEvent: RafflesHomeEvents
) {
    showRetryableContent(
        screenState,
        {
            // When data is null, the data branch draws nothing.
            screenState.data?.let {
                // Box draws its children in order, so the corner image and the loading overlay sit
                // on top of the popup content.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

                    CodePopupContent(it, viewEvent)


                    Image(
                        painter = painterResource(2131231104),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .statusBarsPadding()
                            .padding(top = 12.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable { viewEvent.onBackClicked() }
                    )

                    // The overlay is drawn over the existing content rather than replacing it, so
                    // the previous data stays visible beneath it while loading.
                    if (screenState.loading) {
                        LoadingScreen()
                    }
                }
            }
        },
        { error ->
            AlertDialog(
                error,
                viewEvent.onStartClicked,
                viewEvent.onDrawClicked
            )
        },
        viewEvent.onHelpClicked
    )
}

/**
 * コードポップアップ
 */
@Composable
fun CodePopupContent(popups: RafflesHomeState, events: RafflesHomeEvents) {
    // verticalScroll lets the column grow past the screen height. The trailing spacers leave 24dp
    // plus the navigation bar inset below the last item.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        RafflesHomeContent(popups, events)
        VerticalSpacer(24.dp)
        Spacer(Modifier.navigationBarsPadding())
    }
    // Only the first pending code popup is shown
    popups.popups.firstOrNull()?.let { data ->
        showConfirmCodeDialog(
            code = data.title,
            visible = (popups as? RafflesHomeState.EntryOpen)?.isEnableButton == true,
            onClickConfirm = PopupConfirmAction(events, data),
            onClickCancel = PopupCloseAction(events, data)
        )
    }
}
