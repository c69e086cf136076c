/*
 * Nav options popping the back stack through the given route, inclusive, before navigating.
 */
package app.balance.nav

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRoute(private val route: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(route) { inclusive = true }
    }
}
