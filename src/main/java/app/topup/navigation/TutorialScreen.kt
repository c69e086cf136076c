/*
 * Composable for the tutorial destination that shows the top-up Route content. Its actions reach
 * either the supplied Callbacks or the NavController through a TutorialNavigationHandler.
 */
package app.topup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.topup.sevenbank2.Route as TopUpScreens

internal class TutorialScreen(
    private val navController: NavController,
    private val actions: Callbacks
) {
    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) =
        TopUpScreens(TutorialNavigationHandler(navController, actions))
}
