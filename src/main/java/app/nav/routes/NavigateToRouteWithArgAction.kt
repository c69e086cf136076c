/*
 * Passes the given id to routeProvider and navigates to the route string it returns.
 */
package app.nav.routes

import androidx.navigation.NavController

class NavigateToRouteWithArgAction(
    private val navController: NavController,
    private val routeProvider: (String) -> String,
) : (String) -> Unit {
    override fun invoke(id: String) {
        navController.navigate(routeProvider(id))
    }
}
