/*
 * A no-argument callback that navigates to the prepaid-card-issuance route on each call.
 */
package app.nav.routes

import androidx.navigation.NavHostController

class NavigateToCvsRoute(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(AppRoute.PrepaidCardIssuance.buildRoute())
    }
}
