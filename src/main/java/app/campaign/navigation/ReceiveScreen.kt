/*
 * Supplies ReceiveContent with a ReceiveNavigationHandler that is kept across recompositions. The
 * handler is rebuilt only when onNavigate, navigator or actions changes.
 */
package app.campaign.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.campaign.receive.ReceiveContent
import app.campaign.receive.ReceiveAction
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import androidx.compose.animation.AnimatedContentScope

class ReceiveScreen(
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onNavigate: (route: String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Same remember pattern as InputCodeScreen. Key order does not affect when the handler is
        // rebuilt.
        val navigationObserver = remember(onNavigate, navigator, actions) {
            // The arguments go in constructor order, navigator then actions then onNavigate, which
            // differs from the key order above.
            ReceiveNavigationHandler<ReceiveAction>(navigator, actions, onNavigate)
        }
        // ReceiveContent gets its navigation behaviour only through this observer.
        ReceiveContent(navigationObserver)
    }
}
