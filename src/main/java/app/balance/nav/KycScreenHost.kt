package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.ClaimActions
import app.navigation.EventListener
import app.receive.ReceiveBody

/** Hosts the receive screen, handing its events to [KycActionHandler]. */
internal class KycScreenHost(
    private val actions: ClaimActions,
    private val onBack: () -> Unit,
    private val callbacks: Callbacks,
    private val dispatcher: EventListener,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        arg: Int
    ) {
        val context = composer.consume(LocalContext)
        // Handler and context are rebuilt on each composition; the four stored inputs pass through
        // unchanged, and context comes from LocalContext at this point.
        ReceiveBody(KycActionHandler(actions, onBack, context, callbacks, dispatcher), composer, 0)
    }

}
