package raffleactions

import app.navigation.ActionMarker

/** What the raffle's congrats (a prize paid into the wallet) hands to its navigator. */
sealed class RaffleAction : ActionMarker {
    data object Primary : RaffleAction()
    data object Dismiss : RaffleAction()
    data object Click : RaffleAction()
    data object Confirm : RaffleAction()
}
