package app.garnora.ui

import app.navigation.ActionMarker

/** Where the lose result leads: out of the game, back to the entrance, or into the new game. */
sealed class CodeListEntry : ActionMarker {
    data object Close : CodeListEntry()
    data object BackToStart : CodeListEntry()
    data class Restart(val gameId: String) : CodeListEntry()
}
