/*
 * Composable for the waiting destination that shows WaitingScreens with a
 * WaitingNavigationHandler. That handler carries sessionRoute, the route popped up to when
 * navigating.
 */
package app.topup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import qrscan.WaitingScreens

internal class WaitingScreen(
    private val navController: NavController,
    private val sessionRoute: String
) {
    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) =
        WaitingScreens(WaitingNavigationHandler(navController, sessionRoute))
}
