/*
 * Turns scan-screen navigation actions into NavController calls. Scan pushes the top-up scan route
 * and Up pops the back stack. onNavigate and onAction share one path.
 */
package app.topup.navigation

import androidx.navigation.NavController
import app.handover.scan.ScanNavigationAction
import app.navigation.ActionMarker
import app.navigation.NavigationObserver

internal class ScanNavigationHandler<T : ActionMarker>(
    private val navController: NavController
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) = onAction(navigateAction)

    override fun onAction(actionMarker: T) {
        // Any T that is not a ScanNavigationAction makes this cast throw ClassCastException.
        when (actionMarker as ScanNavigationAction) {
            ScanNavigationAction.Scan -> navController.navigate(TopUpRoute.ScanRoute.getRoute())
            ScanNavigationAction.Up -> navController.popBackStack()
        }
    }
}
