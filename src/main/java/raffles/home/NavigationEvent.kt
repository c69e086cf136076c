/*
 * Closed set of navigation requests, matchable exhaustively with when; only ChromeTab carries
 * data, the HelpLink to open.
 */
package raffles.home

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class NavigationEvent : ActionMarker {
    data object Up : NavigationEvent()
    data object ResetApp : NavigationEvent()
    data object RestartApp : NavigationEvent()
    data object RestartEntrance : NavigationEvent()
    data class ChromeTab(val url: HelpLink) : NavigationEvent()
    data object Result : NavigationEvent()
}
