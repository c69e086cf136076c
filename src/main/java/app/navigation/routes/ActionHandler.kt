/*
 * Maps congrats-screen actions onto supplied callbacks. Each action picks one zero-argument
 * function from Callbacks or ClickHandlerHolder and invokes it at once.
 */
package app.navigation.routes

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.raffles.congrats.CongratsAction

class ActionHandler<T : ActionMarker>(
    private val handler: ClickHandlerHolder,
    private val actions: Callbacks,
) : NavigationObserver<T> {
    /** The congrats view model's actions arrive here (bindVM); each is handled as [onNavigate]. */
    override fun onAction(action: T) = onNavigate(action)

    override fun onNavigate(navigateAction: T) {
        // The cast sets the precondition: only CongratsAction values may arrive here, and any
        // other T throws ClassCastException.
        when (navigateAction as CongratsAction) {
            CongratsAction.ResetApp -> {
                // onPrimary() returns the function, and the second pair of parentheses runs it;
                // the same pattern applies in every branch.
                actions.onPrimary()()
            }

            CongratsAction.RestartApp -> {
                actions.onDismiss()()
            }

            CongratsAction.Up -> {
                handler.onClick()()
            }
        }
    }
}
