/*
 * Maps each receipt details action to a single effect: navigating to another receipt's details
 * route, opening a URL, forwarding a deep link type to the event listener, or calling one of the
 * supplied callbacks.
 */
package app.nav.routes

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import app.browser.openLink
import app.help.HelpLink
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import app.navigation.NavigationObserver
import app.receipt.details.ReceiptDetailsAction

class ActionNavigationHandler(
    private val context: Context,
    private val navController: NavController,
    private val callbacks: ClickHandlerHolder,
    private val actionHandler: EventListener,
    private val uriCallbacks: Callbacks,
) : NavigationObserver<ReceiptDetailsAction> {
    /**
     * onNavigate simply delegates to onAction, so both entry points behave identically.
     */
    override fun onNavigate(action: ReceiptDetailsAction) = onAction(action)

    @Suppress("CyclomaticComplexMethod")
    override fun onAction(action: ReceiptDetailsAction) {
        when (val detailsAction = action) {
            is ReceiptDetailsAction.RelatedReceiptDetailAction -> {
                // For a receiptId of 42, the route becomes wallet/details/42.
                navController.navigate("wallet/details/${detailsAction.receiptId}")
            }

            is ReceiptDetailsAction.HelpLinkAction -> {
                // The help url string is parsed into a Uri and wrapped as HelpLink.OtherLink,
                // while ChromeTabAction passes its url to openLink unchanged.
                context.openLink(HelpLink.OtherLink(Uri.parse(detailsAction.url)))
            }

            is ReceiptDetailsAction.DeepLinkAction -> {
                actionHandler.onEvent(detailsAction.deepLinkType)
            }

            is ReceiptDetailsAction.ChromeTabAction -> {
                context.openLink(detailsAction.url)
            }

            ReceiptDetailsAction.UpAction -> {
                // onClick returns a function, and the second pair of parentheses calls it;
                // onPrimary and onDismiss below work the same way.
                callbacks.onClick()()
            }

            ReceiptDetailsAction.ResetAction -> {
                uriCallbacks.onPrimary()()
            }

            ReceiptDetailsAction.RestartAction -> {
                uriCallbacks.onDismiss()()
            }

            else -> {}
        }
    }
}
