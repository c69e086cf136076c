/*
 * Turns entrance-screen events into balance-graph navigation or host callbacks: NeedKYC and
 * TopUpInput open their sub-routes after popping the given route inclusively, while Reset and
 * Restart invoke the primary and dismiss callbacks.
 */
package app.balance.nav

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.topup.ktbalance.KtBalanceEntryEvent

/**
 * Routes the entrance screen's [KtBalanceEntryEvent]s either to a balance
 * sub-screen or to the host [Callbacks].
 */
internal class BalanceActionHandler<T : ActionMarker>(
    private val navController: NavController,
    private val route: String,
    private val callbacks: Callbacks
) : NavigationObserver<T> {

    /**
     * Navigation and plain actions share one path.
     */
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Any action that is not a KtBalanceEntryEvent throws ClassCastException here; events
        // without a branch are ignored.
        when (action as KtBalanceEntryEvent) {
            KtBalanceEntryEvent.NeedKYC ->
                navController.navigate(
                    BalanceRoute.NeedKycRoute.buildRoute,
                    NavigateToRoute(route)
                )
            KtBalanceEntryEvent.TopUpInput ->
                navController.navigate(
                    BalanceRoute.TopUpInputRoute.buildRoute,
                    NavigateToScreen(route)
                )
            // onPrimary returns the callback, which is then invoked.
            KtBalanceEntryEvent.Reset -> callbacks.onPrimary().invoke()

            KtBalanceEntryEvent.Restart -> callbacks.onDismiss().invoke()

            else -> {}
        }
    }
}
