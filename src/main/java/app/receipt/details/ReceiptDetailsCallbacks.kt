/*
 * Exposes the screen's event hooks as getters that return functions, so callers fetch a handler
 * and then invoke it, often as getX()().
 */
package app.receipt.details

interface ReceiptDetailsCallbacks {
    /**
     * Serves as the top-bar back-arrow click and as the error dialog's second action.
     */
    fun getSummary(): () -> Unit
    fun getTitle(): (CodeListEntry) -> Unit
    fun getListState(): (DialogButton) -> Unit
    fun getFooterState(): () -> Unit
    fun getIconState(): (String) -> Unit
    fun getDateState(): (String) -> Unit
    fun onActionLinkClick(): () -> Unit
    fun onHelpLinkClick(): () -> Unit
    fun getSnackbarHost(): () -> Unit
    fun getDialogState(): () -> Unit
    fun getAppUpdateDialogState(): (String) -> Unit
}
