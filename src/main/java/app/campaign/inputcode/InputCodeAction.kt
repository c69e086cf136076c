package app.campaign.inputcode

import app.navigation.ActionMarker

/** Where the code campaign's entrance leads: a campaign's detail or its code input, or the host's callbacks. */
sealed class InputCodeAction : ActionMarker {
    data class ToDetail(val alroTixId: String) : InputCodeAction()
    data class ToInputCode(val alroTixId: String) : InputCodeAction()
    data object Primary : InputCodeAction()
    data object Dismiss : InputCodeAction()
    data object Click : InputCodeAction()
}
