/*
 * Forwards the stored receiptDetail to the share action and ignores the argument passed in.
 */
package wallet.home

class ReceiptListHandler(private val state: HomeEvents, private val receiptDetail: DialogState) :
    (DialogState) -> Unit {
    override fun invoke(p1: DialogState) {
        state.shareAction()(receiptDetail)
    }
}
