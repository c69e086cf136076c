/*
 * Hosts CardSelectScreen.CardSelectRoute for a destination that ignores its back stack entry. It
 * hands the screen a PrepaidBackNavigationHandler built from the injected NavController and the
 * back navigator read from LocalBackNavigator.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ds.CardSelectScreen
import ds.NavAction

class PrepaidActionHandlerRoute(
    private val navController: NavController,
) {
    /**
     * @see PrepaidBackNavigationHandler
     */
    val composableInstance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        val backNavigator = LocalBackNavigator.current
        CardSelectScreen.CardSelectRoute(
            navigator =
                PrepaidBackNavigationHandler<NavAction>(
                    navController = navController,
                    backNavigator = backNavigator,
                ),
        )
    }
}
