/*
 * Composable entry point for the CVS input destination. Every composition builds a
 * DorvaLinInputHandler from this screen's NavController and Callbacks and passes it to
 * CvsInputScreen, which reports its actions through that handler.
 */
package dorvaLin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import dorvaLinInput.CvsInputScreen

class DorvaLinInputScreen(
    private val navController: NavController,
    private val actions: Callbacks
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        CvsInputScreen(
            DorvaLinInputHandler(
                navController = navController,
                actions = actions
            )
        )
    }
}
