package app.topup.sevenbank2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.button.AppButton
import app.button.AppButtonModel
import app.button.ButtonSize
import app.dialog.AlertDialog
import app.dialog.AppDialog
import app.dialog.DialogModel
import app.dialog.LoadingIndicator
import app.image.DrawableImageRes
import app.navigation.ErrorCode
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.UiStateScreens
import app.navigation.bindVM
import app.topup.sevenbank.DescriptionState
import app.topup.sevenbank.SevenBankTopUpDescription
import text.UiText

@Composable
fun ContinueContent(onContinue: () -> Unit) {
    // Dismissing the dialog does the same as pressing the button, so the user always moves on
    // through onContinue.
    AppDialog(
        image = DrawableImageRes(R.drawable.sevenbank_company_code_image),
        textContent = "上記の企業番号をATMに\n入力してください",
        buttonsView = {
            AppButton.Filled(
                modifier = Modifier.fillMaxWidth(1f),
                model = AppButtonModel("次へ", ButtonSize.Large, onContinue, true),
            )
        },
        onDialogDismiss = onContinue,
    )
}

@Composable
fun ConfirmDialogContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The primary button ends the flow through onConfirm, and the secondary button cancels through
    // onDismiss.
    AlertDialog(
        model = DialogModel(
            title = UiText.of("チャージ終了"),
            body = UiText.of("セブン銀行ATMでチャージが完了すると、自動的に残高にチャージされます。"),
            primaryButtonText = UiText.of("終了"),
            secondaryButtonText = UiText.of("キャンセル"),
        ),
        onPrimaryButtonClick = { onConfirm() },
        onSecondaryButtonClick = { onDismiss() },
    )
}

@Composable
fun Route(navigator: NavigationObserver<TopUpWaitingAction>) {
    val viewModel = hiltViewModel<TopUpSevenBankWaitingViewModel>()
    // Collecting the state recomposes this screen on every new state the view model emits.
    WaitingContent(
        state = viewModel.state.collectAsState().value,
        callbacks = viewModel.callbacks
    )
    bindVM(navigator, viewModel)
}

@Composable
fun WaitingContent(state: UiState<TopUpSevenBankWaitingState, CodeListEntry>, callbacks: TopUpSevenBankWaitingCallbacks) {
    // The callback getters run on every recomposition to fetch the handlers that are passed down.
    UiStateScreens.showTitledContent(
        state,
        titleBarContent = TopUpComposables.titleBarContent,
        navigationIcon = {
            IconButton(onClick = callbacks.onDismiss(), content = TopUpComposables.bodyContent)
        },
        content = {
            val data = state.data
            if (data != null) {
                // With no data, the content slot stays empty and no loading indicator shows.
                StateContent(data, callbacks)
                // The loading indicator is added next to the existing content, so the content
                // stays visible while loading.
                if (state.isLoading) {
                    LoadingIndicator()
                }
            }
        },
        dialogErrorContent = { error: CodeListEntry ->
            AlertDialog(
                model = error,
                onPrimaryButtonClick = callbacks.onSelect(),
                onSecondaryButtonClick = callbacks.onConfirm(),
            )
        },
        consumeError = callbacks.onReset(),
    )
}

@Composable
fun StateContent(state: TopUpSevenBankWaitingState, callbacks: TopUpSevenBankWaitingCallbacks) {
    SevenBankTopUpDescription(DescriptionState.WaitState, callbacks.onRestart())
    // The description always shows, and at most one dialog is added, chosen by
    // topUpSevenBankDialog.
    when (state.topUpSevenBankDialog) {
        TopUpSevenBankDialog.CompanyCode -> ContinueContent(callbacks.onContinue())
        TopUpSevenBankDialog.ConfirmClose -> ConfirmDialogContent(callbacks.onRetry(), callbacks.onUp())
        // no dialog to show
        null -> ErrorCode
    }
}
