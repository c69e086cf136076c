/*
 * Composable destination showing the payout nav host, handing its events to a TopUpActionHandler
 * built from onBack, the claim actions and the current context.
 */
package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.ClaimActions
import app.payout.PayoutScreen

/** Hosts the payout screen, handing its events to [TopUpActionHandler]. */
internal class TopUpScreenHost(
    private val onBack: () -> Unit,
    private val actions: ClaimActions
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Read in composition so the handler can open ChromeTab links.
        val context = LocalContext.current
        PayoutScreen.PayoutNavHost(TopUpActionHandler(onBack, context, actions))
    }
}
