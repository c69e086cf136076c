/*
 * Navigates the controller to a route string, always with FlowNavigateOptions applied.
 */
package app.flow.nav

import androidx.navigation.NavHostController

class NavigateToRouteAction(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(nextRoute: String) {
        navController.navigate(nextRoute, FlowNavigateOptions)
    }
}
