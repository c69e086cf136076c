/*
 * Function object that passes its stored item to the callbacks' onItemClick handler when invoked.
 */
package app.account

import app.model.AccountItem

class LogoutClickAction(val callbacks: AccountCallbacks, val item: AccountItem) : () -> Unit {
    override fun invoke() {
        callbacks.onItemClick()(item)
    }
}
