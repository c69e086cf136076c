/*
 * Leaves the login flow. With a route, it navigates there, popping inclusively up to popUpToRoute
 * or to the flow. Without one, it returns to the flow entry and keeps it.
 */
package app.login.nav

import androidx.navigation.NavHostController

public class FlowNavigation(
    private val route: String?,
    private val navController: NavHostController,
    private val popUpToRoute: String?,
) : () -> Unit {
    override fun invoke() {
        if (route != null) {
            navController.navigate(route = route, builder = NavigateToRoute(popUpToRoute))
        } else {
            navController.popBackStack(LoginRoute.Flow.toRoute(), false)
        }
    }
}
