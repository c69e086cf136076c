/*
 * Size callback that writes only the height of each reported IntSize into the given state.
 */
package app.result

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class IntStateSetter(
    private val state: MutableState<Int>
): (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        state.value = size.height
    }
}
