/*
 * Shared function object that copies a screen state with isShowSnackbar set to false; a null state
 * stays null.
 */
package app.receipt.details

internal class ReceiptStateCopyPartial : (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? {
    companion object {
        val instance = ReceiptStateCopyPartial()
    }

    override operator fun invoke(p1: ReceiptDetailsScreenState?): ReceiptDetailsScreenState? =
        p1?.copy(
            isShowSnackbar = false
        )
}
