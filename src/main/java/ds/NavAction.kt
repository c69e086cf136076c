/*
 * Navigation actions emitted by the callbacks: RealCardSelect on selecting, Up on back.
 */
package ds

import app.navigation.ActionMarker

internal sealed class NavAction : ActionMarker {
    data object RealCardSelect : NavAction()
    data object Up : NavAction()
}
