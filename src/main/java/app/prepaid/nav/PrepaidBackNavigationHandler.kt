/*
 * Routes NavAction values from the card select screen. Up runs the back navigator's click handler,
 * and RealCardSelect pushes the Select issuance route onto the NavController. No before-action
 * hook runs in this handler.
 */
package app.prepaid.nav

import androidx.navigation.NavController
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import ds.NavAction

internal class PrepaidBackNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val backNavigator: ClickHandlerHolder,
) : NavigationObserver<NavAction> {
    override fun onNavigate(action: NavAction) = onAction(action)

    override fun onAction(action: NavAction) {
        when (action) {
            NavAction.Up -> {
                backNavigator.onClick()()
            }

            NavAction.RealCardSelect -> {
                navController.navigate(IssuanceRoute.Select.getPath())
            }
        }
    }
}
