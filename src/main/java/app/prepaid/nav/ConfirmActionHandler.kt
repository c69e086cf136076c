/*
 * Maps ConfirmAction.Confirm to the supplied onConfirm callback. Both observer entry points run
 * through onAction, and any other action type fails the cast.
 */
package app.prepaid.nav

import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.confirm.ConfirmAction

class ConfirmActionHandler<V : ActionMarker>(
    val onConfirm: () -> Unit
) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    when (action as ConfirmAction) {
      ConfirmAction.Confirm -> onConfirm.invoke()
    }
  }
}
