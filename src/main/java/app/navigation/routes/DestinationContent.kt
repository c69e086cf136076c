/*
 * Composable raffle destination that gives RaffleScreen a FullNavigationHandler built from the nav
 * controller, the callbacks, the click holder and the three action lambdas.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.raffle.RaffleScreen
import app.raffle.RafflesAction

class DestinationContent(
    private val navController: NavController,
    private val actions: Callbacks,
    private val handler: ClickHandlerHolder,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The observer is remembered per navController, so recomposition reuses it; new lambdas
        // passed with the same controller are not picked up.
        val observer = remember(navController) {
            FullNavigationHandler<RafflesAction>(navController, actions, handler, onFirstAction, onSecondAction, onThirdAction)
        }

        RaffleScreen(observer)
    }
}
