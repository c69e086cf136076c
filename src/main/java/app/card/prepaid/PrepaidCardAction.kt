package app.card.prepaid

import app.help.HelpLink
import app.navigation.ActionMarker

/** What the PIN confirm screen asks of its navigator (written from PrepaidCardActionHandler). */
sealed class PrepaidCardAction : ActionMarker {
    data class OpenUrl(val url: HelpLink) : PrepaidCardAction()
    /** The PIN is set: back to the application's to-do list. */
    data object ShowPrepaidCard : PrepaidCardAction()
    data object Back : PrepaidCardAction()
    data object Primary : PrepaidCardAction()
    data object Secondary : PrepaidCardAction()
    data object Confirm : PrepaidCardAction()
}
