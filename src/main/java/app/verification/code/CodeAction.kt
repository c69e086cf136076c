package app.verification.code

import app.help.HelpLink
import app.navigation.ActionMarker

/** Where the prize-code screen leads: the campaign's flow, the code input, a link, or the host's callbacks. */
sealed class CodeAction : ActionMarker {
    data class ToFlow(val alroTixId: String) : CodeAction()
    data class ToInputCode(val alroTixId: String) : CodeAction()
    data class Launch(val target: HelpLink) : CodeAction()
    data object Primary : CodeAction()
    data object Dismiss : CodeAction()
    data object Click : CodeAction()
}
