package topup

import k2.i_2
import q1.m4_2

/**
 * Shows the bottom sheet for a card change or a top-up limit, and hides it otherwise.
 */
suspend fun topUpCardInputEffect(
    bottomSheetType: CardSelection?,
    bottomSheetState: i_2,
    bottomSheetHost: m4_2
) {
    // Null takes the same path as NoneSelection, so a missing selection type never reaches the
    // show branch.
    when (bottomSheetType) {
        CardSelection.TopUpLimit,
        is CardSelection.ChangeCard -> {
            bottomSheetState.n(false)
            bottomSheetHost.d()
        }
        CardSelection.None,
        null -> {
            bottomSheetHost.c()
        }
    }
}
