/*
 * Builds the wallet home screen in Compose. A stateful entry point gets the Hilt view model,
 * collects its UI state and hands that state, the event handlers and an email-status lookup to a
 * stateless overload. The overload wraps everything in a top-up selection sheet and renders the
 * state through UiStateScreens with content and error slots. A success state draws the scrolling
 * body plus a host for help, alert and limit overlays, and any other content state shows a login
 * prompt. A local flag, set by top-up taps and cleared on dismiss, controls the limit dialog.
 */
package wallet.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.card.ui2.BalanceSection
import app.card.ui2.BannerList
import app.card.ui2.CarouselBanners
import app.card.ui2.ChargeDialog
import app.card.ui2.LatestReceiptsSection
import app.card.ui2.PrepaidCardScreen
import app.card.ui2.TopBanner
import app.card.ui2.TopBannerItem
import app.dialog.AlertDialog
import app.dialog.AppError
import app.dialog.ErrorDialog
import app.event.Event
import app.event.Screen
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.TextButton
import app.navigation.UiState
import app.navigation.UiStateScreens
import app.navigation.bindVM
import kotlinx.coroutines.launch
import paymentmethod.TopUpSelectSheet
import text.uiText

@Composable
fun WalletHomeScreen(navigator: NavigationObserver<Destination>) {
    val viewModel: WalletHomeViewModel = hiltViewModel()
    // collectAsState recomposes this screen each time uiStateFlow emits a new value.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // The suspend lookup is passed as a method reference, so email status is fetched only when a
    // top-up is tapped rather than on every composition.
    WalletHomeScreen(uiState, viewModel.actionHandler, viewModel::emailVerifiedStatus)

    navigator.bindVM(viewModel)
    // The effect is keyed on the view model instance, so tracking and refresh are tied to that
    // instance rather than to each recomposition.
    OnceEffect(viewModel) {
        val tracker = viewModel.tracker
        tracker.track(Event.WalletScreenShow)
        tracker.trackScreen(Screen.Wallet)
        // Refresh runs in viewModelScope, not a composition scope, so it keeps running until the
        // view model is cleared even if this composable leaves composition.
        viewModel.viewModelScope.launch { viewModel.refresh() }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletHomeScreen(
    uiState: UiState<WalletHomeState, AppError>,
    events: HomeEvents,
    emailVerifiedStatus: suspend () -> EmailVerifiedStatus
) {
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // remember keeps the flag across recompositions but not across configuration changes. It
    // starts false, onTopUp sets it, and WalletSheetHost's onDismiss clears it.
    var topUpLimit by remember { mutableStateOf(false) }
    // When the monthly top-up limit is reached only the limit dialog is shown.
    val onTopUp: (Boolean) -> Unit = { isMonthlyTopUpLimit ->
        if (isMonthlyTopUpLimit) {
            topUpLimit = true
        } else {
            // The lookup is a suspend call, so it needs a coroutine. This scope is cancelled when
            // the composable leaves composition, which also cancels a pending lookup.
            coroutineScope.launch {
                events.onEmailVerifiedStatus(emailVerifiedStatus(), sheetState)
            }
        }
    }
    TopUpSelectSheet(
        coroutineScope,
        sheetState,
        events.emailStatusAction(),
        events.homeRefreshAction(),
        events.backAction(),
        events.shareAction(),
    ) {
        UiStateScreens(
            uiState,
            events.reloadAction(),
            {},
            content = { state ->
                when (state) {
                    is WalletHomeState.SuccessState -> {
                        // The balance tap and the banner top-up both go through onTopUp with the
                        // same limit flag, so both paths get the same limit check.
                        WalletHomeBody(
                            state,
                            events,
                            { onTopUp(state.isMonthlyTopUpLimit) },
                            { onTopUp(state.isMonthlyTopUpLimit) }
                        )
                        WalletSheetHost(
                            topUpLimit,
                            state.helpState,
                            state.dialogState,
                            events,
                            { topUpLimit = false },
                            { coroutineScope.launch { sheetState.hide() } }
                        )
                    }

                    else -> {
                        LoginPrompt { events.onLoginClick() }
                    }
                }
            },
            error = { error ->
                ErrorDialog(error, events.reloadAction())
            }
        )
    }
}

@Composable
fun WalletSheetHost(
    visible: Boolean,
    helpState: HelpState?,
    dialogState: DialogState?,
    events: HomeEvents,
    onDismiss: () -> Unit,
    onCloseSheet: () -> Unit,
) {

    // Only the first matching branch runs. Help wins over an alert, and an alert wins over the
    // limit dialog. If helpState is set but is not Content, nothing is shown, even when
    // dialogState or visible are also set.
    when {
        helpState != null -> {
            if (helpState is HelpState.Content) {
                PrepaidCardScreen(
                    helpState,
                    events.helpAction(),
                    { selected ->
                        onCloseSheet()
                        events.onHelpSelected(selected)
                    }
                )
            }
        }

        dialogState != null -> {
            // dialogState is captured in both callbacks so the handler knows which dialog was
            // answered, along with the value AlertDialog passes in.
            AlertDialog(
                dialogState,
                { events.onDialogConfirm(dialogState, it) },
                { events.onDialogDismiss(dialogState, it) }
            )
        }

        visible -> {
            // Dismissing calls onDismiss, which resets the caller's flag to false and so removes
            // this dialog on the next recomposition.
            ChargeDialog(
                onDismiss
            )
        }
    }


}

@Composable
fun WalletHomeBody(
    body: WalletHomeState.SuccessState,
    events: HomeEvents,
    onTopUp: () -> Unit,
    onBannerTopUp: () -> Unit
) {
    // The banner handler receives onBannerTopUp, so a banner that starts a top-up goes through the
    // same limit check as the balance section.
    val onBannerClick: (TopBanner) -> Unit = { banner -> events.onTopBannerClick(banner, onBannerTopUp) }
    // The outer column scrolls vertically and puts 24dp between its sections.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // When topBanners is null, the inner column is left empty and no banner items are
            // drawn.
            body.topBanners?.forEach {
                TopBannerItem(it, onBannerClick)
            }
        }
        BalanceSection(
            module = body.balanceModule,
            onClick = onTopUp,
            walletAction = events.walletAction(),
            historyAction = events.historyAction()
        )
        BannerList(
            banner = body.banners,
            callback = events.bannerAction()
        )
        CarouselBanners(
            banner = body.carouselBanners,
            callback = events.carouselAction()
        )
        LatestReceiptsSection(
            module = body.latestReceiptsModule,
            refreshAction = events.receiptListAction(),
            logoutAction = events.logoutAction()
        )

        // Together with the 24dp spacing before it, this trailing spacer leaves extra room below
        // the last section at the end of the scroll.
        Spacer(Modifier.height(32.dp))
    }
}


@Composable
fun LoginPrompt(onClick: () -> Unit) {
    // The prompt text and the button are centred on both axes within the available space.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "残高へのチャージ、残高・取引履歴の確認には、\n会員登録・ログインが必要です。",
            color = Colors.Text.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(24.dp))
        TextButton(text = uiText("会員登録・ログインへ"), onClick = onClick)
    }
}
