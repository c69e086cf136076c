/*
 * No-argument callback that pops the back stack down to a route fixed at construction.
 */
package app.prepaid.nav

import androidx.navigation.NavController

/** 指定ルートまでバックスタックをpopする（指定ルート自体は残す） */
internal class NavigateToRouteAction2(private val navController: NavController, private val route: String) : () -> Unit {
    override fun invoke() {
        // If route is not on the stack nothing is popped and the returned false is ignored.
        navController.popBackStack(route, false)
    }
}
