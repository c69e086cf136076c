/*
 * Function object that, when invoked, passes its stored entry to its stored callback.
 */
package app.card.ui2

import wallet.home.HomeItem.Entry

class ConfirmClickAction(
    private val onConfirm: (Entry) -> Unit,
    private val model: Entry
) : () -> Unit {

    override fun invoke() {
        onConfirm(model)
    }
}
