/*
 * Returns a copy of a GarnoraPlayModel state with animationState set to EaseIn, or null for any
 * other state.
 */
package app.garnora.cutin

import app.garnora.GarnoraPlayState
import app.garnora.HandAnimation

internal object ClearSelectionReducer : Function1<GarnoraPlayState, GarnoraPlayState?> {
    override operator fun invoke(state: GarnoraPlayState): GarnoraPlayState? {
        return (state as? GarnoraPlayState.GarnoraPlayModel)?.copy(
            animationState = HandAnimation.EaseIn,
        )
    }
}
