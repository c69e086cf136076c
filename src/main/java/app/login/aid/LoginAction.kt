package app.login.aid

import app.navigation.ActionMarker

/** What the sign-in entry asks for: close, go on to the AID login (agreed or not), or open a link. */
sealed class LoginAction : ActionMarker {
    data object Dismiss : LoginAction()
    data class AidLogin(val isAgree: Boolean) : LoginAction()
    data class Url(val url: String) : LoginAction()
}
