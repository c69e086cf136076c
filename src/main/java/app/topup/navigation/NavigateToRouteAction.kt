/*
 * Navigation options block that clears the back stack above a fixed route before the next
 * destination opens.
 */
package app.topup.navigation

import androidx.navigation.NavOptionsBuilder

internal class NavigateToRouteAction(private val route: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // With no builder given, popUpTo leaves inclusive false, so the route's own entry stays on
        // the stack.
        navOptionsBuilder.popUpTo(route)
    }
}
