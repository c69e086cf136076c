/*
 * Each time it is invoked, it navigates to the route that routeProvider returns for a null
 * argument.
 */
package app.nav.routes

import androidx.navigation.NavController

class NavigateToComputedRouteAction(
    private val navController: NavController,
    private val routeProvider: (String?) -> String,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(routeProvider(null))
    }
}
