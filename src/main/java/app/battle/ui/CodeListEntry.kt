package app.battle.ui

import app.navigation.ActionMarker

/**
 * What the win result leads to: the prize taken (shared, or too large to share), the next
 * challenge, a popup's action done, the login the prize waits for, or out of the game.
 */
sealed class CodeListEntry : ActionMarker {
    data class Overflow(val amount: Int) : CodeListEntry()
    data class Share(val text: String?, val amount: Int) : CodeListEntry()
    data class Next(val next: String) : CodeListEntry()
    data object PopupActionDone : CodeListEntry()
    data object Login : CodeListEntry()
    data object Close : CodeListEntry()
}
