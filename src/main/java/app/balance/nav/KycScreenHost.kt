/*
 * Composable destination showing the receive screen, with a KycActionHandler built from the host's
 * claim actions, back callback, callbacks and event listener.
 */
package app.balance.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.ClaimActions
import app.navigation.EventListener
import app.receive.showReceiveScreen

/** Hosts the receive screen, handing its events to [KycActionHandler]. */
internal class KycScreenHost(
    private val actions: ClaimActions,
    private val onBack: () -> Unit,
    private val callbacks: Callbacks,
    private val dispatcher: EventListener,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The context is read during composition because the handler needs it to open ChromeTab
        // links.
        val context = LocalContext.current
        // A new handler is made on each composition.
        showReceiveScreen(KycActionHandler(actions, onBack, context, callbacks, dispatcher))
    }

}
