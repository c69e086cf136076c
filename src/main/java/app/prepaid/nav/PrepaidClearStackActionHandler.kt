package app.prepaid.nav

import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.cardrequest.ApplyAction

/**
 * Apply-flow actions are split two ways. Route changes go through onNavigate; wallet home, reset,
 * restart and up go to the shared navigators.
 */
class PrepaidClearStackActionHandler<T: ActionMarker>(
    private val onNavigate: (String) -> Unit,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: Callbacks,
) : NavigationObserver<ApplyAction> {
    override fun onNavigate(action: ApplyAction) = onAction(action)

    override fun onAction(action: ApplyAction) {
        when (action) {
            ApplyAction.CompleteApplyAction -> {
                // Whether the back stack is cleared depends on the onNavigate callback the caller
                // supplies.
                onNavigate(IssuanceRoute.CompleteApply.getPath())
            }

            ApplyAction.EntranceAction -> {
                onNavigate(IssuanceRoute.Entrance.getPath())
            }

            ApplyAction.WalletHomeAction -> {
                backNavigator.onClick()()
            }

            ApplyAction.ResetAppAction -> {
                systemNavigator.onPrimary()()
            }

            ApplyAction.RestartAppAction -> {
                systemNavigator.onDismiss()()
            }

            ApplyAction.UpAction -> {
                systemNavigator.onConfirm()()
            }
        }
    }
}
