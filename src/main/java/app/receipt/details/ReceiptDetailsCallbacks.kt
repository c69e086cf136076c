package app.receipt.details

/**
 * ReceiptDetailsContent receives this as vm.viewEventListeners. Each method returns an action that
 * the screen either invokes directly or passes on as a handler.
 */
interface ReceiptDetailsCallbacks {
    fun getSummary(): ReceiptDetailsAction.CloseEventAction
    fun getTitle(): ReceiptDetailsAction.NoOpHandler
    fun getListState(): ReceiptDetailsAction.ResultHandler
    fun getFooterState(): ReceiptDetailsAction.LoadDataAction
    fun getIconState(): ReceiptDetailsAction.ReceiptSelectedAction
    fun getDateState(): ReceiptDetailsAction.OpenWebLinkAction
    fun onActionLinkClick(): ReceiptDetailsAction.RequestPermissionAction
    fun onHelpLinkClick(): ReceiptDetailsAction.ShowDialogAction
    fun getSnackbarHost(): ReceiptDetailsAction.RequestSettingsAction
    fun getDialogState(): ReceiptDetailsAction.RequestLegacyStoragePermission
    fun getAppUpdateDialogState(): ReceiptDetailsAction.OpenUrlAction
}
