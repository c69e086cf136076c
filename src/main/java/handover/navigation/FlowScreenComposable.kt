/*
 * Composable entry for the flow destination that wires ElriVoScreen's actions to a
 * FlowActionHandler built with the current Android context.
 */
package handover.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.elrivo.ElriVoScreen
import app.elrivo.DonationDetailAction

class FlowScreenComposable(
    private val navController: NavController,
    private val navActions: Callbacks,
    private val completeCallback: () -> Unit,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Read during composition, because LocalContext is only available there; the remembered
        // handler keeps this first context.
        val context = LocalContext.current
        // Keyed on navController, so a different controller yields a new handler, while
        // recompositions reuse the existing one.
        val navigationObserver =
            remember(navController) {
                FlowActionHandler<DonationDetailAction>(
                    context,
                    navController,
                    navActions,
                    completeCallback,
                )
            }
        ElriVoScreen(navigationObserver = navigationObserver)
    }
}
