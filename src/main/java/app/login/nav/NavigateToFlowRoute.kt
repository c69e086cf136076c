/*
 * Navigation options that pop back to the login flow destination, keeping it because inclusive
 * stays false.
 */
package app.login.nav

import androidx.navigation.NavOptionsBuilder

public object NavigateToFlowRoute : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(
            route = LoginRoute.Flow.toRoute(),
        )
    }
}
