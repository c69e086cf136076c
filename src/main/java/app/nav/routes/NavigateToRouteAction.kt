/*
 * Whenever it is invoked, it navigates to the home route built by AppRoute.
 */
package app.nav.routes

import androidx.navigation.NavController

class NavigateToRouteAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppRoute.Home.buildRoute())
    }
}
