/*
 * Lists the navigation actions the payout screen can request; only ChromeTab carries a help link.
 */
package app.payout

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class NavAction : ActionMarker {
    data object Up : NavAction()
    data object IssueRealCard : NavAction()
    data class ChromeTab(val url: HelpLink) : NavAction()
}
