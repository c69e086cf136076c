/*
 * When invoked, passes the link's href to the handler returned by getAppUpdateDialogState. That
 * getter is read on each call, not when the object is built.
 */
package app.receipt.details

import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ActionLinkDTO

class ActionLinkClickCallback(
    private val viewModel: ReceiptDetailsCallbacks,
    private val actionLink: ActionLinkDTO,
) : () -> Unit {
    override fun invoke() {
        viewModel.getAppUpdateDialogState().invoke(actionLink.href)
    }
}
