/*
 * Closed set of navigation actions the congrats screen can emit.
 */
package app.result

import app.navigation.ActionMarker

sealed class GarnoraAction : ActionMarker {
    data object ResetApp : GarnoraAction()
    data object RestartApp: GarnoraAction()
    data object RestartEntrance : GarnoraAction()
}
