/*
 * Closed set of three singleton navigation actions implementing ActionMarker.
 */
package jp

import app.navigation.ActionMarker

sealed class NavAction: ActionMarker {
    data object Up: NavAction()
    data object RestartApp: NavAction()
    data object ResetApp: NavAction()
}
