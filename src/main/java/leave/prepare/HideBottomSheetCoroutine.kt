package leave.prepare

import q1.m4_2

// Hides the bottom sheet
private suspend fun m4_2.hideBottomSheetCoroutine() =
    c()
