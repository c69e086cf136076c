/*
 * Navigates to any route string given to it, popping back to the flow route first through
 * NavigateToFlowOptions.
 */
package dorvaLin

import androidx.navigation.NavController

class NavigateToRouteAction(private val navController: NavController) : (String) -> Unit {
    override fun invoke(nextRoute: String) {
        navController.navigate(route = nextRoute, builder = NavigateToFlowOptions)
    }
}
