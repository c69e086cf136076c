package leave.prepare

import q1.m4_2

// Expands the bottom sheet
private suspend fun m4_2.expandBottomSheetCoroutine() =
    d()
