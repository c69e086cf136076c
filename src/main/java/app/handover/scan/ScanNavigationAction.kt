/*
 * The two actions the scan screen emits: going back and scanning.
 */
package app.handover.scan

import app.navigation.ActionMarker

sealed class ScanNavigationAction : ActionMarker {
    data object Up : ScanNavigationAction()
    data object Scan : ScanNavigationAction()
}
