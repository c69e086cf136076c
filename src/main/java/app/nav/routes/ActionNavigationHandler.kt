package app.nav.routes

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import app.browser.openUri
import app.help.HelpLink
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import app.navigation.NavigationObserver
import app.receipt.details.ReceiptDetailsAction

class ActionNavigationHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val callbacks: ClickHandlerHolder,
    private val actionHandler: EventListener,
    private val uriCallbacks: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    @Suppress("CyclomaticComplexMethod")
    override fun onAction(action: T) {
        // Anything but ReceiptDetailsAction throws ClassCastException. Other actions fall to the
        // empty else.
        when (val detailsAction = action as ReceiptDetailsAction) {
            is ReceiptDetailsAction.RelatedReceiptDetailAction -> {
                // Pushes another details entry on top, so Back returns to the current receipt.
                navController.navigate("wallet/details/${detailsAction.receiptId}")
            }

            is ReceiptDetailsAction.HelpLinkAction -> {
                // Uri.parse does not validate, so a malformed url still reaches openUri.
                context.openUri(HelpLink.OtherLink(Uri.parse(detailsAction.url)))
            }

            is ReceiptDetailsAction.DeepLinkAction -> {
                actionHandler.onEvent(detailsAction.deepLinkType)
            }

            is ReceiptDetailsAction.ChromeTabAction -> {
                context.openUri(detailsAction.url)
            }

            // Object actions are compared with their singleton instances.
            ReceiptDetailsAction.UpAction.instance -> {
                callbacks.onClick()()
            }

            ReceiptDetailsAction.ResetAction.instance -> {
                uriCallbacks.onPrimary()
            }

            ReceiptDetailsAction.RestartAction.instance -> {
                uriCallbacks.onDismiss()
            }

            else -> {}
        }
    }
}
