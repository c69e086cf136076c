/*
 * Lists the hand animation's phases; only Finished and EaseOut carry the opposing hand to show.
 */
package app.garnora

sealed class HandAnimation {
    data class Finished(val oppositeHand: GarnoraHand) : HandAnimation()
    data class EaseOut(val oppositeHand: GarnoraHand) : HandAnimation()
    data object EaseIn : HandAnimation()
    data object Loop : HandAnimation()
}
