/*
 * Navigation options that pop inclusively up to the given route, or up to the login flow when none
 * is given.
 */
package app.login.nav

import androidx.navigation.NavOptionsBuilder

public class NavigateToRoute(private val route: String?) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(route = route ?: LoginRoute.Flow.toRoute(), popUpToBuilder = InclusivePopUpTo)
    }
}
