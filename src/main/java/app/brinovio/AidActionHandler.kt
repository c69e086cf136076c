/*
 * Turns each AidAction into a callback: navigation events and direct actions both pass through
 * onAction, which takes a function from Callbacks or ClickHandlerHolder and runs it at once.
 */
package app.brinovio

import app.navigation.ActionMarker
import app.navigation.ClickHandlerHolder
import app.navigation.Callbacks
import app.navigation.NavigationObserver

class AidActionHandler<T : ActionMarker>(
  private val navController: ClickHandlerHolder,
  private val actions: Callbacks,
): NavigationObserver<T> {
  override fun onNavigate(action: T) = onAction(action)

  override fun onAction(unsafeAction: T) {
    // Every action must be an AidAction, because any other type fails this cast with
    // ClassCastException.
    when (unsafeAction as AidAction) {
      AidAction.Reset -> actions.onPrimary()()
      AidAction.Up -> navController.onClick()()
      AidAction.Restart -> actions.onDismiss()()
    }
  }
}
