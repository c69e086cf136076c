/*
 * Navigation requests from the license screen: go back, open a link, or show OSS licenses.
 */
package app.licenses

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class MenuAction : ActionMarker {

	data object Up : MenuAction()

	data class ChromeTab(val url: HelpLink) : MenuAction()

	data object OSSLicence : MenuAction()
}
