/*
 * Serves as a navigation destination's content. When invoked, it shows the receipt details screen
 * and gives it an ActionNavigationHandler built from the stored controller, callbacks and
 * listener, so the screen's actions are routed through that handler.
 */
package app.nav.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import app.receipt.details.ReceiptDetailsScreen

class ActionComposable(
    private val navController: NavController,
    private val callbacks: ClickHandlerHolder,
    private val actionHandler: EventListener,
    private val uriCallbacks: Callbacks,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The context can only be read inside a composable call; the handler needs it to open
        // links.
        val context = LocalContext.current
        // A new handler is built on every recomposition, but it holds only the references passed
        // in.
        ReceiptDetailsScreen(
            actionHandler = ActionNavigationHandler(
                context = context,
                navController = navController,
                callbacks = callbacks,
                actionHandler = actionHandler,
                uriCallbacks = uriCallbacks,
            ),
        )
    }
}
