/*
 * Configures a navigation to pop the back stack up to and including home, using
 * PopUpToInclusiveRouteAction. NAVIGATE_TO_WALLET_LIST is a shared instance.
 */
package app.nav.routes

import androidx.navigation.NavOptionsBuilder

class NavigateToWalletListAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(AppRoute.Home.buildRoute(), PopUpToInclusiveRouteAction.POP_UP_TO_INCLUSIVE_ROUTE)
    }

    companion object {
        val NAVIGATE_TO_WALLET_LIST = NavigateToWalletListAction()
    }
}
