/*
 * Composable entry for the input-code screen. It builds a navigation handler from the injected
 * callbacks and hands it to InputCodeContent, which sends user actions back through it.
 */
package app.campaign.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.campaign.inputcode.InputCodeContent
import app.campaign.inputcode.InputCodeAction
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import androidx.compose.animation.AnimatedContentScope

class InputCodeScreen(
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onNavigate: (route: String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The keys are the three constructor values, so a new handler is built only when one of
        // them changes. Other recompositions reuse the same handler.
        val navigationObserver = remember(onNavigate, actions, navigator) {
            InputCodeNavigationHandler<InputCodeAction>(navigator, actions, onNavigate)
        }
        InputCodeContent(navigationObserver)
    }
}
