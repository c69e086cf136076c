package app.nav.routes

import account.AccountRoute
import androidx.navigation.NavHostController

/**
 * Opens the account graph, which starts at the SignUp destination.
 */
class NavigateToPaymentRoute(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AccountRoute.Graph.buildRoute())
    }
}
