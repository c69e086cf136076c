package app.card.pin

import app.help.HelpLink
import app.navigation.ActionMarker

/** What the PIN input screen asks of its navigator (written from PinInputActionHandler). */
sealed class PinInputAction : ActionMarker {
    data class Submit(val pinCode: String) : PinInputAction()
    data class OpenUrl(val url: HelpLink) : PinInputAction()
    data object Back : PinInputAction()
    data object Primary : PinInputAction()
    data object Secondary : PinInputAction()
    data object Confirm : PinInputAction()
}
