package dorvaLin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import norsaFen.NorsaFenScreen

class DorvaLinFlowScreen(
    val onNavigate: (String) -> Unit, val actions: Callbacks, val navController: NavController
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A fresh DorvaLinFlowHandler is built on each recomposition, carrying the same navigate
        // callback, Callbacks and controller.
        NorsaFenScreen(
            DorvaLinFlowHandler(onNavigate, actions, navController)
        )
    }
}
