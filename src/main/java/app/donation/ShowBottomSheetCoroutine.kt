package app.donation

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private class ShowBottomSheetCoroutine(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs sheetState.show() as a suspend call; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
