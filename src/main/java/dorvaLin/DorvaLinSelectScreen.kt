/*
 * Composable entry point for the select destination. It shows the screen imported as
 * NavigatedContent and gives it a DorvaLinSelectHandler built from this class's four constructor
 * values, so finishing, closing, resetting and back navigation all leave the screen through them.
 */
package dorvaLin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.pricing.ui.DorvaLinScreen as NavigatedContent

class DorvaLinSelectScreen(
    private val onFinish: () -> Unit,
    private val actions: Callbacks,
    private val navController: NavController,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        NavigatedContent(
            DorvaLinSelectHandler(
                onFinish = onFinish,
                actions = actions,
                navController = navController,
                onClose = onClose
            )
        )
    }
}
