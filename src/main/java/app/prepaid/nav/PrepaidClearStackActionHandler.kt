/*
 * Forwards ApplyAction values. CompleteApply and Entrance navigate through the injected onNavigate
 * route callback. WalletHome, ResetApp and RestartApp call the system navigator's onConfirm,
 * onPrimary and onDismiss, and Up runs the back navigator. No before-action hook runs here.
 */
package app.prepaid.nav

import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.cardrequest.ApplyAction

class PrepaidClearStackActionHandler<T: ActionMarker>(
    private val onNavigate: (String) -> Unit,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
) : NavigationObserver<ApplyAction> {
    override fun onNavigate(action: ApplyAction) = onAction(action)

    override fun onAction(action: ApplyAction) {
        when (action) {
            ApplyAction.CompleteApply -> {
                // This resolves to the (String) -> Unit constructor property, not the onNavigate
                // override, because the argument is a String.
                onNavigate(IssuanceRoute.CompleteApply.getPath())
            }

            ApplyAction.Entrance -> {
                onNavigate(IssuanceRoute.Entrance.getPath())
            }

            ApplyAction.WalletHome -> {
                systemNavigator.onConfirm()()
            }

            ApplyAction.ResetApp -> {
                systemNavigator.onPrimary()()
            }

            ApplyAction.RestartApp -> {
                systemNavigator.onDismiss()()
            }

            ApplyAction.Up -> {
                backNavigator.onClick()()
            }
        }
    }
}
