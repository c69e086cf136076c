/*
 * Returns destination content that shows RafflesHomeScreen with a ContextCallbackNavigationHandler
 * as its navigator, built from the current Android context and the given controller, callbacks and
 * retry action.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import raffles.home.NavigationEvent
import raffles.home.RafflesHomeScreen

fun ContextCallbackComposable(
	navController: NavController,
	navigator: ClickHandlerHolder,
	callbacks: Callbacks,
	onRetry: () -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	val context: Context = LocalContext.current
	val type = remember(navController) {
		// Keyed only on navController, so a new context, callbacks or onRetry passed in later stay
		// unused until the controller changes.
		ContextCallbackNavigationHandler<NavigationEvent>(
			context = context,
			navController = navController,
			navigator = navigator,
			callbacks = callbacks,
			onRetry = onRetry,
		)
	}
	RafflesHomeScreen(navigator = type)
}
