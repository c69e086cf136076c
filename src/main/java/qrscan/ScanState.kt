/*
 * Two scan states, both ActionMarkers: the object Up and Waiting, which carries a sessionId.
 */
package qrscan

import app.navigation.ActionMarker

internal sealed class ScanState : ActionMarker {

    data object Up : ScanState()

    data class Waiting(val sessionId: String) : ScanState()
}
