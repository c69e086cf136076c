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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import app.card.ui2.BannerList
import app.card.ui2.CarouselContent
import app.card.ui2.ChargeLimitDialog
import app.card.ui2.LatestReceiptsContent
import app.card.ui2.PrepaidCardScreen
import app.card.ui2.ToDoItemCard
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.TextButtonDefaultColors
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.result.ExceptionMapper as ErrorKind
import app.text.StringTexts
import kotlinx.coroutines.launch
import paymentmethod.TopUpSelectSheet

@Composable
fun WalletHomeScreen(navigator: NavigationObserver<UiEffect>) {
    val viewModel: WalletHomeViewModel = hiltViewModel()
    val uiState by viewModel.uiStateFlow.collectAsState()
    // The inner overload gets state, handlers and a suspend lookup instead of the view model, so
    // it can be driven by any state.
    WalletHomeScreen(uiState, viewModel.actionHandler, viewModel::emailVerifiedStatus)

    navigator.bindVM(viewModel)
    OnceEffect(viewModel) {
        // The refresh is launched on viewModelScope, not the composition, so leaving the screen
        // does not cancel it.
        viewModel.viewModelScope.launch { viewModel.getHomeInfo() }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WalletHomeScreen(
    uiState: UiState<WalletHomeState, ErrorKind>,
    events: HomeEvents,
    emailVerifiedStatus: suspend () -> EmailVerificationResult
) {
    // The sheet has no half-open stop; it opens fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Kept with remember only, so a pending limit dialog is dropped on configuration change.
    var topUpLimit by remember { mutableStateOf(false) }
    // When the monthly top-up limit is reached only the limit dialog is shown.
    val onTopUp: (Boolean) -> Unit = { isMonthlyTopUpLimit ->
        if (isMonthlyTopUpLimit) {
            topUpLimit = true
        } else {
            // The email status lookup suspends, so it runs in the composition's scope and is
            // cancelled if this screen leaves composition. Only a verified user gets the sheet.
            coroutineScope.launch {
                when (emailVerifiedStatus()) {
                    EmailVerificationResult.Verified -> sheetState.show()
                    EmailVerificationResult.LoginRequiredResult -> events.loginAction()()
                    EmailVerificationResult.RetryResult -> events.emailVerifyAction()()
                    EmailVerificationResult.Error -> Unit
                }
            }
        }
    }
    TopUpSelectSheet(
        coroutineScope,
        sheetState,
        events.creditCardTopUpAction(),
        events.sevenBankTopUpAction(),
        events.createTopUpAction(),
        events.shareAction(),
    ) {
        showRetryableContent(
            uiState,
            mainContent = {
                when (val state = uiState.data) {
                    is WalletHomeState.SuccessState -> {
                        WalletHomeBody(state, events) { onTopUp(state.isMonthlyTopUpLimit) }
                        WalletSheetHost(topUpLimit, state.showAppDialog, events) { topUpLimit = false }
                    }

                    WalletHomeState.NeedLoginState -> LoginPrompt(events.loginAction())

                    null -> Unit
                }
            },
            errorContent = { error ->
                val dialog = when (error) {
                    ErrorKind.NWConnectionError -> DialogPresets.dataLoadErrorDialog
                    ErrorKind.MaintenanceError -> DialogPresets.maintenanceDialog
                    else -> DialogPresets.serverErrorDialog
            }
                AlertDialog(dialog, { events.refreshAction()() }, { events.refreshAction()() })
            },
            onRetry = events.refreshAction()
        )
    }
}

@Composable
fun WalletSheetHost(
    visible: Boolean,
    dialogState: DialogState?,
    events: HomeEvents,
    onDismiss: () -> Unit,
) {
    // Only one overlay shows at a time: a dialog wins over the limit dialog.
    when {
        dialogState != null -> {
            AlertDialog(dialogState, events.dialogConfirmAction(), events.dialogDismissAction())
        }

        // visible is the screen's topUpLimit flag. onDismiss clears it, so the limit dialog can
        // open again on the next top-up tap.
        visible -> {
            ChargeLimitDialog(onDismiss)
        }
    }
}

@Composable
fun WalletHomeBody(
    body: WalletHomeState.SuccessState,
    events: HomeEvents,
    onTopUp: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With no to-dos this Column is empty, but it is still a child of the outer Column
            // and still gets the 24dp gap.
            body.toDoModels?.forEach {
                ToDoItemCard(it, events.topUpAction())
            }
        }
        PrepaidCardScreen(
            model = body.abBalanceModuleModel,
            onClickTopUp = onTopUp,
            onClickLink = events.helpLinkAction(),
            onClickPrepaidCardInfo = events.prepaidAction()
        )
        BannerList(
            bannerDTOList = body.banners,
            onClickBanner = events.bannerAction()
        )
        CarouselContent(
            featureItems = body.carouselBanners,
            onClickHomeItem = events.carouselAction()
        )
        LatestReceiptsContent(
            latestReceiptsModule = body.latestReceiptsModule,
            onClickReceiptItem = events.receiptDetailAction(),
            onClickReceiptList = events.receiptListAction()
        )

        // Together with the 24dp item spacing, this leaves 56dp below the receipts section.
        Spacer(Modifier.height(32.dp))
    }
}


@Composable
fun LoginPrompt(onClick: () -> Unit) {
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
        TextButtonDefaultColors(text = StringTexts.of("会員登録・ログインへ"), onClick = onClick)
    }
}
