/*
 * Returns a copy of the screen state with the snackbar shown, and null stays null.
 */
package app.receipt.details

object SetLoadingStateReducer : (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? {
    override fun invoke(screenState: ReceiptDetailsScreenState?): ReceiptDetailsScreenState? =
        screenState?.copy(isShowSnackbar = true)
}
