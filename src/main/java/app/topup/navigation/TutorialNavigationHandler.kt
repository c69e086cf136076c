/*
 * Turns TopUpWaitingAction values from the tutorial content into outcomes. Reset and restart go to
 * the host's primary and dismiss callbacks, and Up pops this graph's back stack. Both entry points
 * take the same path.
 */
package app.topup.navigation

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.topup.sevenbank2.TopUpWaitingAction

internal class TutorialNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val actions: Callbacks
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) = onAction(navigateAction)

    override fun onAction(actionMarker: T) {
        // Any T that is not a TopUpWaitingAction makes this cast throw ClassCastException.
        when (actionMarker as TopUpWaitingAction) {
            // onPrimary() returns a function, and the trailing () then calls it.
            TopUpWaitingAction.ResetAction -> actions.onPrimary()()
            TopUpWaitingAction.RestartAction -> actions.onDismiss()()
            TopUpWaitingAction.UpAction -> navController.popBackStack()
        }
    }
}
