/*
 * Runs on the next click. A negative amount goes straight to the next action, and otherwise the
 * sheet's step is reset to the initial type before the sheet is shown.
 */
package leave.prepare

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class SheetContent(
    private val state: LeavePrepareState,
    private val actions: LeavePrepareActions,
    private val resultState: BottomSheetInitType,
    private val showSheet: () -> Job,
    private val stateHolder: MutableState<BottomSheetInitType>
): () -> Unit {
    override fun invoke() {
        when {
            // Zero is not below zero, so it opens the sheet.
            state.amount < 0-> actions.nextAction()
            else -> {
                stateHolder.value = resultState
                showSheet()
            }
        }
    }
}
