/*
 * Pops the back stack up to and including the given route before navigating.
 */
package app.balance.nav

import androidx.navigation.NavOptionsBuilder

internal class NavigateToScreen(private val route: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(route) { inclusive = true }
    }
}
