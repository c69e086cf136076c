/*
 * Turns card issue events into navigation. A real card opens prepaid card issuance, popping the
 * stack back toward home. A virtual card returns to a fresh home entry. Up, reset and restart call
 * the supplied callbacks.
 */
package app.nav.routes

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import card.issue.IssueEvent
import card.issue.IssueEvent.IssueRealCardEvent
import card.issue.IssueEvent.IssueVirtualCardEvent
import card.issue.IssueEvent.ResetEvent
import card.issue.IssueEvent.RestartEvent
import card.issue.IssueEvent.UpEvent

class ReceiptNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val actionHandler: ClickHandlerHolder,
    private val callbacks: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    @Suppress("CyclomaticComplexMethod")
    override fun onAction(action: T) {
        // Any action that is not an IssueEvent throws ClassCastException here; IssueEvent values
        // not listed fall to the empty else.
        when (action as IssueEvent) {
            IssueRealCardEvent -> navController.navigate(
                route = AppRoute.PrepaidCardIssuance.buildRoute(),
                // The issuance takes the reissue's place above the home, which its stop and close return to.
                builder = { popUpTo(AppRoute.Home.buildRoute(), PopUpToNonInclusive) },
            )

            // Popping up to and including home before navigating there replaces the old home entry
            // and everything above it with one new home.
            IssueVirtualCardEvent -> navController.navigate(
                route = AppRoute.Home.buildRoute(),
                builder = NavigateToWalletListAction.NAVIGATE_TO_WALLET_LIST,
            )

            UpEvent -> actionHandler.onClick()()

            ResetEvent -> callbacks.onPrimary()()

            RestartEvent -> callbacks.onDismiss()()

            else -> {}
        }
    }
}
