package leave.prepare

import androidx.compose.material.ModalBottomSheetState

// Expands the bottom sheet
private suspend fun ModalBottomSheetState.expandBottomSheetCoroutine() =
    show()
