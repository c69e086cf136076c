package topup

/**
 * The credit-card top-up screen's handlers, each held as a value the screen hands straight to an
 * input or button.
 */
interface TopUpInputCallbacks {
    val onBack: () -> Unit
    val amountChanged: (String) -> Unit
    val onClose: () -> Unit
    val onAmountInput: () -> Unit
    val onCardAdd: () -> Unit
    val onCancel: () -> Unit
    val dismissError: () -> Unit
    val onNotice: () -> Unit
    val onDeleteConfirm: () -> Unit
    val onDeleteCancel: (Int) -> Unit
    val onChargeCancel: () -> Unit
    val onDismiss: () -> Unit
    val onTopUp: () -> Unit
    val onChargeConfirm: () -> Unit
    val onDeleteCard: (TopUpError) -> Unit
}
