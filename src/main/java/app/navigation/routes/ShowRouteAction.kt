/*
 * Callback that navigates to ErrorCode.Next.route, first popping up to Root through
 * NavigateToDestinationConfig.
 */
package app.navigation.routes

import androidx.navigation.NavController

class ShowRouteAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        val route = ErrorCode.Next.route
        navController.navigate(route, NavigateToDestinationConfig)
    }
}
