/*
 * Configures a navigation to pop the back stack up to and including the home route.
 * NAVIGATE_TO_HOME is a shared instance.
 */
package app.nav.routes

import androidx.navigation.NavOptionsBuilder

class NavigateToHomeAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(AppRoute.Home.buildRoute(), PopUpToInclusiveAction.POP_UP_TO_INCLUSIVE)
    }

    companion object {
        val NAVIGATE_TO_HOME = NavigateToHomeAction()
    }
}
