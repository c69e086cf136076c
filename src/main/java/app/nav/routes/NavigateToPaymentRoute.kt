package app.nav.routes

import account.AccountRoute
import androidx.navigation.NavHostController

/**
 * Opens AccountRoute.Graph: the transfers waiting to be received.
 */
class NavigateToPaymentRoute(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AccountRoute.Graph.buildRoute())
    }
}
