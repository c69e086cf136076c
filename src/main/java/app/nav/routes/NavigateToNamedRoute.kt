/*
 * A no-argument callback that navigates to the Receipt route on each call.
 */
package app.nav.routes

import androidx.navigation.NavHostController

class NavigateToNamedRoute(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.Receipt.buildRoute())
    }
}
