package topup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager

/**
 * Shows the bottom sheet for a card change or a top-up limit, and hides it otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun topUpCardInputEffect(
    bottomSheetType: CardSelection?,
    bottomSheetState: FocusManager,
    bottomSheetHost: ModalBottomSheetState
) {
    // Null takes the same path as NoneSelection, so a missing selection type never reaches the
    // show branch.
    when (bottomSheetType) {
        CardSelection.TopUpLimit,
        is CardSelection.ChangeCard -> {
            bottomSheetState.clearFocus(false)
            bottomSheetHost.show()
        }
        CardSelection.None,
        null -> {
            bottomSheetHost.hide()
        }
    }
}
