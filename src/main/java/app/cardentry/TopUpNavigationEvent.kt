/*
 * Navigation actions the card screen can emit. RestartEntrance is sent after a card is saved, and
 * ChromeTab carries the security-code help link.
 */
package app.cardentry

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class TopUpNavigationEvent : ActionMarker {
    data object Up : TopUpNavigationEvent()
    data object Restart : TopUpNavigationEvent()
    data object RestartEntrance : TopUpNavigationEvent()
    data class ChromeTab(val kifutownUrl: HelpLink.AboutSecurityCode) : TopUpNavigationEvent()
    data object Reset : TopUpNavigationEvent()
}
