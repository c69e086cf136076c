/*
 * Serves as a navigation destination's content. When invoked, it shows the card issue navigation
 * with a ReceiptNavigationHandler, which turns that flow's events into navigation or callback
 * calls.
 */
package app.nav.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import card.issue.CardIssueNavigation

class ReceiptComposable(
    private val navController: NavController,
    private val actionHandler: ClickHandlerHolder,
    private val callbacks: Callbacks,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The handler casts every action to IssueEvent, so this flow must send only IssueEvent
        // values.
        CardIssueNavigation(
            navigator = ReceiptNavigationHandler(navController, actionHandler, callbacks),
        )
    }
}
