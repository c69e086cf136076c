/*
 * Composes the guild detail screen for a navigation destination. It passes the screen a
 * GuildCampaignNavigationHandler built from the current Compose context and the stored controller,
 * route, callbacks and click handler.
 */
package guild.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.guild.ui.GuildDetailScreen
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import androidx.compose.animation.AnimatedContentScope

class GuildDetailComposable constructor(
    private val navController: NavHostController,
    private val route: String,
    private val callbacks: Callbacks,
    private val actions: ClickHandlerHolder
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Read during composition; the handler uses this context to open links.
        val context = LocalContext.current
        GuildDetailScreen(
            navigator = GuildCampaignNavigationHandler(
                context = context,
                navController = navController,
                route = route,
                callbacks = callbacks,
                actions = actions
            )
        )
    }
}
