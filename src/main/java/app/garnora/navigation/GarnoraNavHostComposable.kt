/*
 * Builds the navigation handler for the challenge screen and renders ChallengeRoute with it, so
 * that challenge destinations reach the Garnora callbacks passed into the constructor. The class
 * is called as a composable through invoke.
 */
package app.garnora.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.challenge.ChallengeDestination
import app.challenge.ChallengeRoute
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId

internal class GarnoraNavHostComposable(
    private val navController: NavController,
    private val navigationCallbacks: Callbacks,
    private val routeCallbacks: ClickHandlerHolder,
    private val onDetailClick: (GarnoraGameId) -> Unit,
    private val onBackClick: () -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Remembered with navController as the only key, so one handler survives recompositions
        // and a new one is built only when the controller changes; the callbacks it holds are the
        // ones seen at that time.
        val navigationHandler =
            remember(navController) {
                GarnoraNavigationHandler<ChallengeDestination>(
                    routeCallbacks = routeCallbacks,
                    navigationCallbacks = navigationCallbacks,
                    onBackClick = onBackClick,
                    onDetailClick = onDetailClick,
                )
            }

        ChallengeRoute(navigator = navigationHandler)
    }
}
