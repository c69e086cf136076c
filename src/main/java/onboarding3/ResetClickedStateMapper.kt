/*
 * State mapper for updateData that clears isClickedNext, and a null state stays null.
 */
package onboarding3

object ResetClickedStateMapper : (Onbording4State?) -> Onbording4State? {

    override fun invoke(onbordingState: Onbording4State?): Onbording4State? {
        return onbordingState?.copy(isClickedNext = false)
    }

}
