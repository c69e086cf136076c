/*
 * Turns receive-screen actions into navigation. ToReceive builds code_campaign/receive/<id> and
 * passes it to the route callback, so id 7 gives code_campaign/receive/7. Click, Primary and
 * Dismiss each run the lambda returned by a held object. onAction only forwards to onNavigate.
 */
package app.campaign.navigation

import app.campaign.receive.ReceiveAction
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver

class ReceiveNavigationHandler<T : ActionMarker>(
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onNavigate: (route: String) -> Unit,
) : NavigationObserver<T> {
    override fun onAction(navigateAction: T) {
        onNavigate(navigateAction)
    }

    override fun onNavigate(navigationAction: T) {
        // If an action is not a ReceiveAction, this cast throws ClassCastException.
        when (val action = navigationAction as ReceiveAction) {
            is ReceiveAction.ToReceive ->
                onNavigate("code_campaign/receive/${action.alroTixId}")

            ReceiveAction.Click -> navigator.onClick()()

            ReceiveAction.Primary -> actions.onPrimary()()

            ReceiveAction.Dismiss -> actions.onDismiss()()
        }
    }
}
