/*
 * Maps NavigationAction.Finish to the system navigator, calling the function that onConfirm()
 * returns. onNavigate and onAction share one path, and any action that is not a NavigationAction
 * fails the cast.
 */
package app.prepaid.nav

import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.receive2.NavigationAction

class DismissActionHandler<V : ActionMarker>(val systemNavigator: Callbacks) : NavigationObserver<V> {

  override fun onNavigate(navigateAction: V) {
    onAction(navigateAction)
  }

  override fun onAction(action: V) {
    when (action as NavigationAction) {
      NavigationAction.Finish -> systemNavigator.onConfirm()()
    }
  }
}
