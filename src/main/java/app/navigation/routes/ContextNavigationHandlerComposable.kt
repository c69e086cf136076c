/*
 * Returns destination content that shows LoginScreen driven by a ContextNavigationHandler over
 * Route actions, built from the current context and the given controller and callbacks.
 */
package app.navigation.routes

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.ui.LoginScreen
import app.auth.ui.Route
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder

fun ContextNavigationHandlerComposable(
	navController: NavController,
	navigator: ClickHandlerHolder,
	callbacks: Callbacks,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
	val context: Context = LocalContext.current
	val type = remember(navController) {
		// Remembered per navController, so the handler and the context it captured survive
		// recomposition and are rebuilt only when the controller changes.
		ContextNavigationHandler<Route>(
			context = context,
			navController = navController,
			navigator = navigator,
			callbacks = callbacks
		)
	}
	LoginScreen(navigator = type)
}
