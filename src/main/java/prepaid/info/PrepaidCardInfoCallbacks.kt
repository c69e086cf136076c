/*
 * Function-typed properties carry every button, switch and error-dialog action as one object. The
 * suspend switch handler receives the new checked value, and the dialog handlers receive the
 * PrepaidCardErrorType to show or dismiss.
 */
package prepaid.info

interface PrepaidCardInfoCallbacks {
    val onLimitClicked: () -> Unit
    val onHistoryClicked: () -> Unit
    val onCancelClicked: () -> Unit
    val onDeleteClicked: () -> Unit
    val onConfirmClicked: () -> Unit
    val onResumeClicked: () -> Unit
    val onChargeClicked: () -> Unit
    val onHelpClicked: () -> Unit
    val onCloseClicked: () -> Unit
    val onSuspendSwitchChanged: (Boolean) -> Unit
    val onCardDetailClicked: () -> Unit
    val onRetryClicked: () -> Unit
    val onCardCreateClicked: () -> Unit
    val showErrorDialog: (PrepaidCardErrorType) -> Unit
    val dismissErrorDialog: (PrepaidCardErrorType) -> Unit
}
