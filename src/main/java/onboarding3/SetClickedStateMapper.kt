/*
 * State mapper for updateData that sets isClickedNext to true, and a null state stays null.
 */
package onboarding3

object SetClickedStateMapper : (Onbording4State?) -> Onbording4State? {

    override fun invoke(onbordingState: Onbording4State?): Onbording4State? {
        return onbordingState?.copy(isClickedNext = true)
    }

}
