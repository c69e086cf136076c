package app.campaign.receive

import app.navigation.ActionMarker

/** Where the code input leads: the campaign's receive screen, or the host's callbacks. */
sealed class ReceiveAction : ActionMarker {
    data class ToReceive(val alroTixId: String) : ReceiveAction()
    data object Click : ReceiveAction()
    data object Primary : ReceiveAction()
    data object Dismiss : ReceiveAction()
}
