/*
 * Function with no parameters that calls the stored callback with the stored entry.
 */
package app.card.ui2

import wallet.home.HomeItem

class ArgumentCallback(
    private val callback: (HomeItem.Entry) -> Unit,
    private val argument: HomeItem.Entry,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(argument)
    }
}
