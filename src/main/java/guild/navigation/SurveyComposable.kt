/*
 * Composes NavigatorRoute for a navigation destination. It wires the route to a
 * SurveyNavigationHandler built from the current Compose context and the stored callbacks and
 * click handler.
 */
package guild.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.passwordscreen.NavigatorRoute
import androidx.compose.animation.AnimatedContentScope

class SurveyComposable constructor(
    private val actions: ClickHandlerHolder,
    private val callbacks: Callbacks
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val context = LocalContext.current
        NavigatorRoute(
            navigator = SurveyNavigationHandler(
                context = context,
                callbacks = callbacks,
                actions = actions)
        )
    }
}
