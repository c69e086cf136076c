/*
 * Composable destination that shows the balance entrance screen and wires its events to a
 * BalanceActionHandler built from the host's nav controller, route and callbacks.
 */
package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.topup.ktbalance.EntranceScreen
import androidx.navigation.NavController

/** Hosts the balance entrance screen, handing its events to [BalanceActionHandler]. */
internal class BalanceScreenHost(
    private val navController: NavController,
    private val route: String,
    private val callbacks: Callbacks
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A fresh handler is built on each composition of this destination.
        EntranceScreen(BalanceActionHandler(navController, route, callbacks))
    }
}
