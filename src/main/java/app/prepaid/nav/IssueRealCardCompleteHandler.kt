/*
 * Turns each ActivationAction into a navigation step, always calling onBeforeAction first.
 * CompleteActivation navigates to a route that carries the card type name. Back runs the back
 * navigator. Primary, Secondary and Confirm call the system navigator's onPrimary, onDismiss and
 * onConfirm.
 */
package app.prepaid.nav

import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.card.activation.ActivationAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

class IssueRealCardCompleteHandler<T: ActionMarker>(
    private val onBeforeAction: () -> Unit,
    private val onNavigate: (String) -> Unit,
    private val cardType: IssuableRealCardDTO,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
) : NavigationObserver<ActivationAction> {
    /**
     * Both entry points share onAction, so onBeforeAction runs however the action arrives.
     */
    override fun onNavigate(action: ActivationAction) = onAction(action)

    override fun onAction(action: ActivationAction) {
        onBeforeAction()
        when (action) {
            ActivationAction.CompleteActivation -> {
                // This call resolves to the (String) -> Unit constructor property, not the
                // override, because its argument is a String; for a card type named X the route is
                // issue_real_card/complete_activation/X.
                onNavigate(
                    "issue_real_card/complete_activation/${cardType.name}"
                )
            }

            ActivationAction.Back -> {
              // onClick() returns a function, and the second pair of parentheses invokes it.
              backNavigator.onClick()()
            }

            ActivationAction.Primary -> {
                systemNavigator.onPrimary()()
            }
            ActivationAction.Secondary -> {
                systemNavigator.onDismiss()()
            }
            ActivationAction.Confirm -> {
                systemNavigator.onConfirm()()
            }
        }
    }
}
