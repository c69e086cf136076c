/*
 * Routes raffle-action values to callbacks, with each action calling one zero-argument function;
 * only Confirm also changes the back stack.
 */
package app.navigation.routes

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import raffleactions.RaffleAction

class NavigateActionHandler<T : ActionMarker>(
    private val navController: NavController,
    private val handler: ClickHandlerHolder,
    private val actions: Callbacks
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        // Only RaffleAction values may arrive here; any other T fails the cast with
        // ClassCastException.
        when (navigateAction as RaffleAction) {
            RaffleAction.Primary -> {
                actions.onPrimary()()
            }

            RaffleAction.Dismiss -> {
                actions.onDismiss()()
            }

            RaffleAction.Click -> {
                handler.onClick()()
            }

            RaffleAction.Confirm -> {
                // Trims the back stack down to Root while keeping Root, and does this before
                // onConfirm runs; if there is no Root entry, nothing is popped.
                navController.popBackStack(ErrorCode.Root.route, inclusive = false)
                actions.onConfirm()()
            }

        }
    }
}
