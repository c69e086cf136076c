/*
 * Turns wallet list actions into effects: opening a receipt's details route, opening the receipt
 * list for a fixed path segment, or calling one of the supplied callbacks. onNavigate shares
 * onAction's dispatch.
 */
package app.nav.routes

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import wallet.list.WalletListAction

class WalletNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val actionHandler: ClickHandlerHolder,
    private val callbacks: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    @Suppress("CyclomaticComplexMethod")
    override fun onAction(action: T) {
        // Any action that is not a WalletListAction throws ClassCastException here; unlisted
        // wallet actions fall to the empty else.
        when (val walletAction = action as WalletListAction) {
            is WalletListAction.ReceiptDetail -> {
                // For a receiptId of 7, this opens wallet/details/7.
                navController.navigate("wallet/details/${walletAction.receiptId}")
            }

            WalletListAction.ReceiptListOpen -> navController.navigate("wallet/receipt_list/Kifu")

            WalletListAction.UpAction -> actionHandler.onClick()()

            WalletListAction.RestartAction -> {
                callbacks.onPrimary()()
            }

            WalletListAction.RelatedReceiptAction -> {
                callbacks.onDismiss()()
            }

            else -> {}
        }
    }
}
