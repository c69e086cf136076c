package app.cardrequest

/**
 * The confirm-apply screen's taps; the error handlers take the error shown.
 */
interface ConfirmApplyActions {
    val onClickNext: () -> Unit
    val showError: (ConfirmApplyError) -> Unit
    val onDialogConfirm: (ConfirmApplyError) -> Unit
    val onRetry: () -> Unit
    val onClickCancel: () -> Unit
    val navigateBack: () -> Unit
}
