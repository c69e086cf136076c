/*
 * Maps notification detail actions to navigation callbacks, one callback per action. onNavigate
 * forwards to onAction, so both entry points behave the same.
 */
package app.tabs

import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.notification.detail.NotificationDetailAction

class ActionHandler<T: ActionMarker> (
    private val navigator: ClickHandlerHolder,
    private val navActions: Callbacks
) : NavigationObserver<T> {

    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        when (action as NotificationDetailAction) {
            // The second pair of parentheses runs the function that onClick, onPrimary or onCancel
            // returns, right after it is obtained.
            NotificationDetailAction.Up -> navigator.onClick()()
            NotificationDetailAction.Reset -> navActions.onPrimary()()
            NotificationDetailAction.Restart -> navActions.onCancel()()
        }
    }
}
