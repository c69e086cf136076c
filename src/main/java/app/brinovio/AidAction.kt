/*
 * Closed set of three navigation actions that AidActionHandler dispatches on.
 */
package app.brinovio

import app.navigation.ActionMarker

sealed class AidAction: ActionMarker {
  data object Reset: AidAction()
  data object Restart: AidAction()
  data object Up: AidAction()
}
