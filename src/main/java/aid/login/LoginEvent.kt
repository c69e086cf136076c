/*
 * Sealed set of actions the login flow can emit: ChromeTab carries a HelpLink.OtherLink, and the
 * other five are singleton objects without data.
 */
package aid.login

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class LoginEvent : ActionMarker {
    data class ChromeTab(
        val kifutownUrl: HelpLink.OtherLink
    ) : LoginEvent()
    data object FinishLoginFlow : LoginEvent()
    data object RestartLoginFlow : LoginEvent()
    data object Up : LoginEvent()
    data object Reset : LoginEvent()
    data object Restart : LoginEvent()
}
