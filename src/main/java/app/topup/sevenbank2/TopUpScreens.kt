/*
 * Renders the Seven Bank top-up waiting screen from a view model's UI state. Route obtains the
 * view model through Hilt, passes its collected state and callbacks to WaitingContent, and binds
 * the navigator to it. WaitingContent puts everything in a titled layout with a close button. It
 * shows StateContent only when data exists, an alert built from the error entry on failure, and a
 * retry hook. StateContent always draws the wait description and overlays a dialog chosen by the
 * state's dialog field.
 */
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
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.AppDialog
import app.dialog.DialogModel
import app.dialog.LoadingScreen
import app.image.DrawableImageRes
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.bindVM
import app.topup.sevenbank.DescriptionState
import app.topup.sevenbank.SevenBankTopUpDescription
import app.text.StringTexts

/**
 * Company-code dialog in which the Next button and the dialog's own action both call onContinue.
 */
@Composable
fun ContinueContent(onContinue: () -> Unit) {
    AppDialog(
        image = DrawableImageRes(R.drawable.sevenbank_company_code_image),
        message = "上記の企業番号をATMに\n入力してください",
        trailingContent = {
            AppButton.filled(
                modifier = Modifier.fillMaxWidth(1f),
                appButtonModel = AppButtonModel("次へ", AppButtonSize.Large, onContinue, true),
            )
        },
        onAction = onContinue,
    )
}

/**
 * Close-confirmation alert whose confirm and dismiss buttons forward to the matching handlers.
 */
@Composable
fun ConfirmDialogContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        model = DialogModel(
            title = StringTexts.of("チャージ終了"),
            text = StringTexts.of("セブン銀行ATMでチャージが完了すると、自動的に残高にチャージされます。"),
            confirmButton = StringTexts.of("終了"),
            dismissButton = StringTexts.of("キャンセル"),
        ),
        onClickConfirm = { onConfirm() },
        onDismiss = { onDismiss() },
    )
}

@Composable
fun Route(navigator: NavigationObserver<TopUpWaitingAction>) {
    val viewModel = hiltViewModel<TopUpSevenBankWaitingViewModel>()
    WaitingContent(
        state = viewModel.state.collectAsState().value,
        callbacks = viewModel.callbacks
    )
    // Called on each recomposition, after the content, so the navigator is bound to the same
    // Hilt-scoped view model whose state is shown.
    navigator.bindVM(viewModel)
}

/**
 * Callback getters such as onDismiss() are called during composition, so each returns the handler
 * to pass on rather than handling the event itself.
 */
@Composable
fun WaitingContent(state: UiState<TopUpSevenBankWaitingState, CodeListEntry>, callbacks: TopUpSevenBankWaitingCallbacks) {
    showTitledContent(
        state,
        title = TopUpComposables.titleBarContent,
        actions = {
            IconButton(onClick = callbacks.onDismiss(), content = TopUpComposables.bodyContent)
        },
        mainContent = {
            val data = state.data
            if (data != null) {
                // While data is null nothing is drawn here, so the loading overlay only ever
                // appears on top of existing content.
                StateContent(data, callbacks)
                if (state.loading) {
                    LoadingScreen()
                }
            }
        },
        errorContent = { error: CodeListEntry ->
            AlertDialog(
                model = error,
                onClickConfirm = callbacks.onSelect(),
                onDismiss = callbacks.onConfirm(),
            )
        },
        onRetry = callbacks.onReset(),
    )
}

@Composable
fun StateContent(state: TopUpSevenBankWaitingState, callbacks: TopUpSevenBankWaitingCallbacks) {
    // The wait description is drawn in every dialog case, beneath any dialog.
    SevenBankTopUpDescription(DescriptionState.Wait, callbacks.onRestart())
    when (state.topUpSevenBankDialog) {
        TopUpSevenBankDialog.CompanyCode -> ContinueContent(callbacks.onContinue())
        // Confirming calls the onRetry handler and dismissing calls onUp; a null dialog falls to
        // the no-op branch.
        TopUpSevenBankDialog.ConfirmClose -> ConfirmDialogContent(callbacks.onRetry(), callbacks.onUp())
        // no dialog to show
        null -> Unit
    }
}
