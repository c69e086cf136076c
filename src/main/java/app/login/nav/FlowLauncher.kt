/*
 * Pushes the login flow route after popping the entries above any existing flow destination, which
 * is kept.
 */
package app.login.nav

import androidx.navigation.NavHostController

public class FlowLauncher(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = LoginRoute.Flow.toRoute(), builder = NavigateToFlowRoute)
    }
}
