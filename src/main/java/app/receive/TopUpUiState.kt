package app.receive

/**
 * The receive screen: what waits to be received, what can be received now, whether the top-up
 * total is near its limit, and the dialog shown after receiving.
 */
internal data class TopUpUiState(
    val pendingAmount: Int,
    val receivableAmount: Int,
    val isNearTopUpLimit: Boolean,
    val dialogState: InformationDialogState? = null,
)

/** The receive screen's handlers, each held as a value the screen hands straight to a button. */
internal interface TopUpScreenCallbacks {
    val onBack: () -> Unit
    val onClick: () -> Unit
    val onReceive: () -> Unit
    val onConfirmDialog: (InformationDialogState.Custom) -> Unit
    val onDismissDialog: () -> Unit
    val onDismissError: () -> Unit
}
