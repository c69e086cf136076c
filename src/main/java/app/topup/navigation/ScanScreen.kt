/*
 * Composable entry for the scan destination that shows the scan screen, wired to the given
 * NavController through a ScanNavigationHandler.
 */
package app.topup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.handover.scan.ScanScreen as ScanScreens

internal class ScanScreen(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Nothing here uses remember, so each recomposition builds a new handler.
        ScanScreens(ScanNavigationHandler(navController))
    }
}
