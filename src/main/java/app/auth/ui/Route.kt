/*
 * Closed set of destinations and app actions, each usable as an ActionMarker.
 */
package app.auth.ui

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class Route : ActionMarker {
  data object Up : Route()
  /**
   * Only destination that carries data: a HelpLink held in kifutownUrl.
   */
  data class ChromeTab(val kifutownUrl: HelpLink) : Route()
  data object Home : Route()
  data object RestartApp : Route()
  data object ResetApp : Route()

}
