/*
 * Returns a copy of the screen state with the suggest-app-update dialog shown, and null stays
 * null.
 */
package app.receipt.details

object ClearLoadingStateReducer : (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? {
    override fun invoke(screenState: ReceiptDetailsScreenState?): ReceiptDetailsScreenState? =
        screenState?.copy(isShowingSuggestAppUpdateDialog = true)
}
