/*
 * Composable entry point for the tutorial destination. It reads the current Android Context from
 * LocalContext, builds a DorvaLinTutorialHandler with it, the NavController and Callbacks, and
 * passes that handler to ChargeScreen.
 */
package dorvaLin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.charge.ChargeScreen

class DorvaLinTutorialScreen(
    private val navController: NavController,
    private val actions: Callbacks,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The handler needs this Context so that ChromeTab events can open links.
        val context = LocalContext.current
        ChargeScreen(
            DorvaLinTutorialHandler(
                context = context,
                navController = navController,
                actions = actions,
            )
        )
    }
}
