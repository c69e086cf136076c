/*
 * Composable entry for the donation list destination. It remembers one WeltaVanActionHandler per
 * NavController and passes it to DonationListScreen. It also passes the tab chosen by the back
 * stack entry's tab_kind argument.
 */
package handover.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import donationlist.DonationListScreen
import donationlist.HandoverDonationAction
import donationlist.TabKind

class ListScreenComposable(
    private val navController: NavController,
    private val pageActions: ClickHandlerHolder,
    private val imageActions: EventListener,
    private val navActions: Callbacks,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        // Context and the three callback holders are captured when the handler is first created
        // for this controller.
        val navigationObserver =
            remember(navController) {
                WeltaVanActionHandler<HandoverDonationAction>(
                    context,
                    navController,
                    pageActions = pageActions,
                    imageActions = imageActions,
                    navActions = navActions,
                )
            }
        DonationListScreen(
            navigationObserver = navigationObserver,
            tabKind =
                backStackEntry.arguments
                    ?.getString("tab_kind")
                    ?.let {
                        // tab_kind must match a TabKind constant name exactly, and an unknown name
                        // makes valueOf throw IllegalArgumentException. Missing arguments, or a
                        // missing tab_kind, fall back to DonationsList.
                        TabKind.valueOf(it)
                    } ?: TabKind.DonationsList,
        )
    }
}
