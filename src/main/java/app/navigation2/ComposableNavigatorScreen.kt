/*
 * Composable destination content for the home screen. Each composition builds a DefaultNavigator
 * from the current callbacks local, the current Context and the held deep-link listener. It then
 * hands that navigator to HomeScreen as its action handler.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.home.ui.HomeScreen
import app.locals.LocalCallbacks
import app.navigation.EventListener

class ComposableNavigatorScreen(private val deepLinkNavigator: EventListener) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val systemNavigator = LocalCallbacks.current
        val context = LocalContext.current
        val homeNavigator = DefaultNavigator(systemNavigator, deepLinkNavigator, context)
        HomeScreen(onAction = homeNavigator)
    }
}
