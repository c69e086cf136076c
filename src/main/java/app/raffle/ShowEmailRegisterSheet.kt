/*
 * Switches a result status to show the email-registration bottom sheet; null stays null.
 */
package app.raffle

import app.raffle.BottomSheetState.BottomSheetType

private val showEmailRegisterSheet: (RafflesResultStatus?) -> RafflesResultStatus? = {
    it?.copy(
        currentBottomSheetType = BottomSheetType.EmailRegister,
        bottomSheet = BottomSheetState.Show,
    )
}
