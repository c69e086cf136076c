/*
 * Composable entry point for the detail destination. Each composition hands DetailScreen a new
 * DorvaLinDetailHandler tied to the same NavController, so the screen's actions become calls on
 * that controller.
 */
package dorvaLin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import dorvaLinDetail.DetailScreen

class DorvaLinDetailScreen(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        DetailScreen(
            DorvaLinDetailHandler(
                navController = navController
            )
        )
    }
}
