/*
 * Composable congrats route that hands CongratsRoute an ActionHandler built from the held click
 * holder and callbacks.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.raffles.congrats.CongratsAction
import app.raffles.congrats.CongratsRoute

class ActionRouteContent(
    private val navController: NavController,
    private val handler: ClickHandlerHolder,
    private val actions: Callbacks
) {
    @Composable
    operator fun invoke() {
        // The observer is keyed on navController only, so it survives recomposition; a changed
        // handler or actions alone doesn't rebuild it.
        val observer = remember(navController) {
            ActionHandler<CongratsAction>(handler, actions)
        }

        CongratsRoute(observer)
    }
}
