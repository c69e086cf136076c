package app.challenge

import app.navigation.ActionMarker

/** Where the draw result leads: the host's dialog answers, back into the game (its id), or out. */
sealed class ChallengeDestination : ActionMarker {
    data object Primary : ChallengeDestination()
    data object Dismiss : ChallengeDestination()
    data object Click : ChallengeDestination()
    data class Detail(val gameId: String) : ChallengeDestination()
    data object Back : ChallengeDestination()
}
