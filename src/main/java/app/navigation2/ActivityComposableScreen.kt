/*
 * Composable destination content that shows the splash route and wires it to a navigator that can
 * act on the host activity. On each composition it reads the current Activity and callbacks from
 * composition locals. It then builds a fresh ActivityNavigator from them, the held
 * NavHostController and the deep-link listener.
 */
package app.navigation2

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locals.LocalCallbacks
import app.navigation.EventListener
import splash.SplashScreenRoute

class ActivityComposableScreen(
    private val navHostController: NavHostController,
    private val deepLinkNavigator: EventListener
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // This cast throws if the composition's context is not an Activity.
        val activity = (LocalContext.current as Activity)
        val systemNavigator = LocalCallbacks.current
        val launchNavigator = ActivityNavigator(
            activity = activity,
            systemNavigator = systemNavigator,
            navHostController = navHostController,
            deepLinkNavigator = deepLinkNavigator
        )
        SplashScreenRoute(
            navigator = launchNavigator,
        )
    }
}
