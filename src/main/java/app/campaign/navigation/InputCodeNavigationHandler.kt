/*
 * Turns input-code screen actions into navigation. ToDetail and ToInputCode build path strings and
 * pass them to the route callback. Primary, Dismiss and Click each call a held object, which
 * returns a lambda that is then run. onAction only forwards to onNavigate.
 */
package app.campaign.navigation

import app.campaign.inputcode.InputCodeAction
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver

class InputCodeNavigationHandler<T : ActionMarker>(
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onNavigate: (route: String) -> Unit,
) : NavigationObserver<T> {
    override fun onAction(navigateAction: T) {
        onNavigate(navigateAction)
    }

    /**
     * These hand-built paths must match AlroTixRoute.fullPath() with the id filled in, e.g.
     * id 7 gives code_campaign/detail/7.
     */
    override fun onNavigate(navigationAction: T) {
        // If an action is not an InputCodeAction, this cast throws ClassCastException.
        when (val action = navigationAction as InputCodeAction) {

            is InputCodeAction.ToDetail ->
                onNavigate("code_campaign/detail/${action.alroTixId}")

            is InputCodeAction.ToInputCode ->
                onNavigate("code_campaign/input_code/${action.alroTixId}")

            // onPrimary() returns a callable, and the second pair of parentheses runs it right
            // away.
            InputCodeAction.Primary -> actions.onPrimary()()

            InputCodeAction.Dismiss -> actions.onDismiss()()

            InputCodeAction.Click -> navigator.onClick()()
        }
    }
}
