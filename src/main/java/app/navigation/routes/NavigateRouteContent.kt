/*
 * Composable raffle-actions route that gives RaffleActionsScreen a NavigateActionHandler over the
 * held nav controller, click holder and callbacks.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import raffleactions.RaffleAction
import raffleactions.RaffleActionsScreen

class NavigateRouteContent(
    private val navController: NavController,
    private val handler: ClickHandlerHolder,
    private val actions: Callbacks
) {
    @Composable
    operator fun invoke() {
        // The observer is keyed on navController, so recomposition reuses it and only a new
        // controller builds a fresh one.
        val observer = remember(navController) {
            NavigateActionHandler<RaffleAction>(navController, handler, actions)
        }

        RaffleActionsScreen(observer)
    }
}
