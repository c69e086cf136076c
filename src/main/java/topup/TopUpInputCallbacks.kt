package topup

/**
 * Each event returns an action object of the declared type, so implementations produce actions
 * instead of handling the event here.
 */
interface TopUpInputCallbacks {
    fun onBack(): BackAction
    fun onCardAdd(): LoadCardsAction
    fun onClose(): SubmitAction
    fun onCancel(): ConfirmAction
    fun onTopUp(): HideDialogAction
    fun onRetry(): ClearErrorAction
    fun onDismiss(): DismissErrorAction
    fun onNotice(): ShowLoadingAction
    fun onDeleteConfirm(): DismissAction
    fun onDeleteCancel(): AddQuickAmountAction
    fun onDeleteCard(): ResultHandlerAction
    fun onChargeConfirm(): AmountChangedAction
    fun onChargeCancel(): RefreshAction
    fun onCardSelected(): ReloadAction
    fun onAmountInput(): CloseScreenAction
}
