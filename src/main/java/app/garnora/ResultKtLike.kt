package app.garnora

import app.navigation.ActionMarker

/** Where a round leads: its result, or out of the game. */
sealed class ResultKtLike : ActionMarker {
    data class Result(val outcome: GarnoraOutcome) : ResultKtLike()
    data object Quit : ResultKtLike()
}
