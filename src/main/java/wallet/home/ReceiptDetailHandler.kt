/*
 * Forwards the stored receiptDetail to the refresh action and ignores the dialog state passed in.
 */
package wallet.home

class ReceiptDetailHandler(private val state: HomeEvents, private val receiptDetail: DialogState) :
    (DialogState) -> Unit {
    override fun invoke(p1: DialogState) {
        state.refreshAction()(receiptDetail)
    }
}
