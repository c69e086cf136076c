/*
 * Builds a NotificationNavigationHandler from the controller, event listener, current Android
 * context, back lambda and callbacks, and hands it to NavigationScreen.showNavigation.
 */
package app.tabs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation.Callbacks
import app.navigation.EventListener

internal class NotificationComposable(
    private val navController: NavHostController,
    private val navigator: EventListener,
    private val onBack: () -> Unit,
    private val navActions: Callbacks
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        // remember has no keys, so the handler keeps the first controller, context and callbacks
        // for as long as this call stays in the composition.
        val navigationHandler = remember {
            NotificationNavigationHandler<NotificationAction>(
                navController,
                navigator,
                context,
                onBack,
                navActions,
            )
        }

        NavigationScreen.showNavigation(navigationHandler)
    }
}
