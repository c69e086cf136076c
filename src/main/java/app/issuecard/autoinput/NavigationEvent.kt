/*
 * Destinations the activation view model can emit. Each one is a singleton, and all except Up and
 * RealCardCompleteActivation come from error handling.
 */
package app.issuecard.autoinput

import app.navigation.ActionMarker

sealed class NavigationEvent : ActionMarker {
    data object Entrance : NavigationEvent()
    data object RealCardCompleteActivation : NavigationEvent()
    data object RestartApp : NavigationEvent()
    data object Up : NavigationEvent()
    data object ResetApp : NavigationEvent()
    data object WalletHome : NavigationEvent()
}
