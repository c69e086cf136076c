/*
 * Returns destination content that shows EntranceScreen with a NavigationHandler as its observer,
 * remembered per navController so recomposition reuses it and a new controller replaces it.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.raffles.entrance.EntranceNavAction
import app.raffles.entrance.EntranceScreen

fun NavigationHandlerComposable(
	navController: NavController,
	navigator: ClickHandlerHolder,
	callbacks: Callbacks,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	val type = remember(navController) {
		// Navigator and callbacks passed in later are not picked up until navController changes.
		NavigationHandler<EntranceNavAction>(navController, navigator, callbacks)
	}
	EntranceScreen(navigationObserver = type)
}
