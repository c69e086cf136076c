/*
 * Sets the bottom sheet to the login type and shows it; null passes through.
 */
package app.raffle

import app.raffle.BottomSheetState.BottomSheetType

private val showLoginSheet: (RafflesResultStatus?) -> RafflesResultStatus? = {
    it?.copy(
        currentBottomSheetType = BottomSheetType.Login,
        bottomSheet = BottomSheetState.Show,
    )
}
