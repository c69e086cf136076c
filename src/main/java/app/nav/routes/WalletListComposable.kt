/*
 * Serves as the wallet list destination. When invoked, it shows the wallet list screen, whose
 * actions go to a WalletNavigationHandler built from the stored controller and callbacks.
 */
package app.nav.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import wallet.list.WalletListScreen

class WalletListComposable(
    private val navController: NavController,
    private val actionHandler: ClickHandlerHolder,
    private val callbacks: Callbacks,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The handler casts each action to WalletListAction, so the screen must send only those
        // values.
        WalletListScreen(
            actionHandler = WalletNavigationHandler(navController, actionHandler, callbacks),
        )
    }
}
