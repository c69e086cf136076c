/*
 * Adapts a dialog callback to the receipt screen's help-link click and ignores the DialogModel
 * argument.
 */
package app.receipt.details

import app.dialog.DialogModel

class HelpLinkClickHandler2(
    val callbacks: ReceiptDetailsCallbacks
) : Function1<DialogModel, Unit> {
    override fun invoke(it: DialogModel) {
        callbacks.onHelpLinkClick().invoke()
    }
}
