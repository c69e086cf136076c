package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.topup.ktbalance.EntranceScreen
import s7.d0_2

/** Hosts the balance entrance screen, handing its events to [BalanceActionHandler]. */
internal class BalanceScreenHost(
    private val navController: d0_2,
    private val route: String,
    private val callbacks: Callbacks
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        arg: Int
    ) {
        // A new handler is built on every recomposition, unlike EntryGraphScreen, which remembers
        // its observer; the handler holds only its constructor values.
        EntranceScreen(BalanceActionHandler(navController, route, callbacks), composer, 0)
    }
}
