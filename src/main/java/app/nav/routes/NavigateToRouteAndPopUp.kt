/*
 * A callback that opens PrepaidCardInfo after popping the back stack down to, but not including,
 * the prepaid-card-issuance route.
 */
package app.nav.routes

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateToRouteAndPopUp(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        val navOptionsBuilder: Function1<NavOptionsBuilder, Unit> = NavigateWithPopUp
        navController.navigate(AppRoute.PrepaidCardInfo.buildRoute(), navOptionsBuilder)
    }
}
