/*
 * Turns the activation flow's navigation events into actions. Each incoming action is cast to
 * NavigationEvent, then either gets a route string passed to the onNavigate lambda or runs one of
 * the back or system callbacks. Both observer entry points share this dispatch.
 */
package app.prepaid.nav

import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.issuecard.autoinput.NavigationEvent
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

class ActivationActionHandler<V : ActionMarker>(
    val backNavigator: ClickHandlerHolder,
    val systemNavigator: Callbacks,
    val cardType: IssuableRealCardDTO,
    val onNavigate: (String) -> Unit
) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    // The cast throws ClassCastException if this observer receives any action that is not a
    // NavigationEvent.
    when (action as NavigationEvent) {
      NavigationEvent.RealCardCompleteActivation -> {
        val path = "issue_real_card/complete_activation/" + cardType.name
        onNavigate.invoke(path)
      }
      NavigationEvent.Entrance -> onNavigate.invoke(IssuanceRoute.Entrance.getPath())
      // onPrimary() returns a function, and the second pair of parentheses calls it; the next
      // three branches work the same way.
      NavigationEvent.ResetApp -> systemNavigator.onPrimary()()
      NavigationEvent.RestartApp -> systemNavigator.onDismiss()()
      NavigationEvent.WalletHome -> systemNavigator.onConfirm()()
      NavigationEvent.Up -> backNavigator.onClick()()
    }
  }
}
