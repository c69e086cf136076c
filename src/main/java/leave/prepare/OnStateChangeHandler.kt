/*
 * Handles a sheet state change. DeleteBalance only hides the sheet, while LimitationRegistration
 * waits for the hide to finish and then resets the shared step holder to the initial step.
 */
package leave.prepare

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnStateChangeHandler(
    private val hideSheet: () -> Job,
    private val scope: CoroutineScope,
    private val state: BottomSheetInitType,
    private val stateHolder: MutableState<BottomSheetInitType>
): (BottomSheetInitType) -> Unit {
    override fun invoke(bottomSheetInitType: BottomSheetInitType) {
        when (bottomSheetInitType){
            BottomSheetInitType.DeleteBalance -> hideSheet()
            BottomSheetInitType.LimitationRegistration ->
                scope.launch {
                hideSheet().join()
                stateHolder.value = state
            }
        }
    }
}
