package leave.prepare

import androidx.compose.material.ModalBottomSheetState

// Hides the bottom sheet
private suspend fun ModalBottomSheetState.hideBottomSheetCoroutine() =
    hide()
