package app.donation

import kotlinx.coroutines.CoroutineScope
import q1.m4_2

private class ShowBottomSheetCoroutine(
    private val sheetState: m4_2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs sheetState.d() as a suspend call; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.d()
    }
}
