/*
 * Adapts a dialog callback to the receipt screen's action-link click and ignores the DialogModel
 * argument.
 */
package app.receipt.details

import app.dialog.DialogModel

class ActionLinkClickHandler(
    val callbacks: ReceiptDetailsCallbacks
) : Function1<DialogModel, Unit> {
    override fun invoke(it: DialogModel) {
        callbacks.onActionLinkClick().invoke()
    }
}
