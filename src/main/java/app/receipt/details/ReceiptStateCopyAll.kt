/*
 * Shared function object that copies a screen state with isShowingSuggestAppUpdateDialog set to
 * false; a null state stays null.
 */
package app.receipt.details

internal class ReceiptStateCopyAll : (ReceiptDetailsScreenState?) -> ReceiptDetailsScreenState? {
    companion object {
        val instance = ReceiptStateCopyAll()
    }

    override operator fun invoke(p1: ReceiptDetailsScreenState?): ReceiptDetailsScreenState? =
        p1?.copy(
            isShowingSuggestAppUpdateDialog = false
        )
}
