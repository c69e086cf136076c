/*
 * Composable entry for the donation input destination. It builds one CompleteActionHandler per
 * NavController and hands it to DonationInputScreen, which reports its DonationEvent actions
 * through it.
 */
package handover.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.donation.DonationEvent
import app.donation.DonationInputScreen

class CompleteScreenComposable(
    private val navController: NavController,
    private val pageActions: ClickHandlerHolder,
    private val navActions: Callbacks,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on navController, so the handler is rebuilt only when the controller changes;
        // pageActions and navActions come from the composition that created it.
        val navigationObserver =
            remember(navController) {
                CompleteActionHandler<DonationEvent>(
                    navController,
                    pageActions,
                    navActions,
                )
            }
        DonationInputScreen(navigationObserver = navigationObserver)
    }
}
