/*
 * Closed set of navigation actions, each an ActionMarker; only ChromeTab carries data, the help
 * link to open.
 */
package app.onboarding.state

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class NavigationEvent : ActionMarker {
    data class ChromeTab(val url: HelpLink) : NavigationEvent()
    data object WalletHome : NavigationEvent()
    data object ResetApp : NavigationEvent()
    data object RestartApp : NavigationEvent()
    data object PopUpToApplyTask : NavigationEvent()
}
