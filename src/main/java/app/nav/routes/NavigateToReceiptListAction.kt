/*
 * Each time it is invoked, it navigates to the receipt list route built by AppRoute.
 */
package app.nav.routes

import androidx.navigation.NavController

class NavigateToReceiptListAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(AppRoute.ReceiptList.buildRoute())
    }
}
