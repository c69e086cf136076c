package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.ClaimActions
import app.payout.PayoutScreen

/** Hosts the payout screen, handing its events to [TopUpActionHandler]. */
internal class TopUpScreenHost(
    private val onBack: () -> Unit,
    private val actions: ClaimActions
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        arg: Int
    ) {
        // Read on every composition and handed to a new handler, so Chrome tabs open from the
        // current context.
        val context = composer.consume(LocalContext)
        PayoutScreen(TopUpActionHandler(onBack, context, actions), composer, 0)
    }
}
