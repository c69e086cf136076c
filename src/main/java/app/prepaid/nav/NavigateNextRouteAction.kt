/*
 * Navigates to a route chosen at call time, first popping everything above the route fixed at
 * construction.
 */
package app.prepaid.nav

import androidx.navigation.NavController

/** [route] より上のバックスタックをpopしつつ次のルートへ遷移する */
internal class NavigateNextRouteAction(private val navController: NavController, private val route: String) :
    (String) -> Unit {
    override fun invoke(nextRoute: String) {
        // Example: stack A, B, C with route A, calling with D leaves A, D.
        navController.navigate(nextRoute, NavigateWithPopUpAction(route))
    }
}
