/*
 * Advances the two-step bottom sheet when a step completes. Each branch is launched in the given
 * scope so it can wait for the hide animation before making the next change.
 */
package leave.prepare

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StateChangeHandler(
    private val scope: CoroutineScope,
    private val hideSheet: () -> Job,
    private val showSheet: () -> Job,
    private val state: MutableState<BottomSheetInitType>,
    private val actions: LeavePrepareActions,
): (BottomSheetInitType) -> Unit {
    override fun invoke(bottomSheetInitType: BottomSheetInitType) {
        when(bottomSheetInitType){
            // Hide the sheet, switch it to the next step and show it again.
            BottomSheetInitType.DeleteBalance->
                scope.launch {
                    hideSheet().join()
                    state.value = BottomSheetInitType.LimitationRegistration
                    showSheet().join()
                }
            BottomSheetInitType.LimitationRegistration->
                scope.launch {
                    // Joining first makes amountChanged run only after the sheet has finished
                    // hiding.
                    hideSheet().join()
                    actions.amountChanged()
                }
        }
    }
}
