package app.campaign.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.campaign.inputcode.InputCodeContent
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import y0.l_2

class InputCodeScreen(
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onNavigate: (route: String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: l_2, entry: NavBackStackEntry) {
        // Keyed on all three constructor values, so one handler survives recomposition and is
        // rebuilt only when one of them changes.
        val navigationObserver = remember(onNavigate, actions, navigator) {
            InputCodeNavigationHandler<ActionMarker>(navigator, actions, onNavigate)
        }
        InputCodeContent(navigationObserver)
    }
}
