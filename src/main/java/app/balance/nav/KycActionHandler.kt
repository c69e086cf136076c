/*
 * Routes receive-screen actions: Up navigates up through the claim actions, Reissue calls onBack,
 * ChromeTab opens its URL with the context, Restart and Reset invoke the dismiss and primary
 * callbacks, and DeepLink passes its type to the event listener. Other actions are ignored, and
 * onNavigate shares this path.
 */
package app.balance.nav

import android.content.Context
import app.browser.openLink
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClaimActions
import app.navigation.EventListener
import app.navigation.NavigationObserver
import app.receive.NavigationAction as ReceiveActions

/**
 * Maps the receive screen's [ReceiveActions] to the navigation actions,
 * the host [Callbacks] and the [EventListener].
 */
internal class KycActionHandler<T : ActionMarker>(
    private val actions: ClaimActions,
    private val onBack: () -> Unit,
    private val context: Context,
    private val callbacks: Callbacks,
    private val dispatcher: EventListener,
) : NavigationObserver<T> {

    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // The cast throws ClassCastException when the action is not a receive-screen action.
        when (val event = action as ReceiveActions) {
            ReceiveActions.Up -> actions.onNavigateUp().invoke()
            ReceiveActions.Reissue -> onBack()
            is ReceiveActions.ChromeTab -> context.openLink(event.url)
            else -> {
                // Restart is tested before Reset and DeepLink, and only the first match runs.
                val dismiss = event == ReceiveActions.Restart
                if (dismiss) {
                    callbacks.onDismiss().invoke()
                } else if (event == ReceiveActions.Reset) {
                    callbacks.onPrimary().invoke()
                } else if (event is ReceiveActions.DeepLink) {
                    dispatcher.onEvent(event.deepLinkType)
                }
            }
        }
    }
}
