/*
 * Maps the two NavAction values to navigation for the real-card intro. RealCardSelect opens the
 * issuance select path through the stack-clearing callback, and Up runs the back holder's handler.
 * onNavigate and onAction behave the same.
 */
package app.prepaid.nav

import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import ds.NavAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

/** The real-card intro's navigator: choosing a card opens the card select, up goes back. */
internal class CardSelectActionHandler(
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
    private val cardType: IssuableRealCardDTO,
    private val navigateWithClearingRouteStack: (String) -> Unit,
) : NavigationObserver<NavAction> {
    override fun onNavigate(action: NavAction) = onAction(action)

    /**
     * As an expression, when must cover every NavAction, so a new action fails to compile until it
     * is handled here.
     */
    override fun onAction(action: NavAction) = when (action) {
        NavAction.RealCardSelect -> navigateWithClearingRouteStack(IssuanceRoute.Select.getPath())
        // onClick() returns the handler, which the second () then invokes.
        NavAction.Up -> backNavigator.onClick()()
    }
}
