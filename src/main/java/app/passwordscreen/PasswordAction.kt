package app.passwordscreen

import app.navigation.ActionMarker

/** What the won page asks its navigator to do. */
sealed class PasswordAction : ActionMarker {
    data class OpenLink(val url: String) : PasswordAction()
    data object Primary : PasswordAction()
    data object Dismiss : PasswordAction()
    data object Click : PasswordAction()
}
