/*
 * Layout callback for the button: stores its pixel size into the shared state that
 * MaxHeightCalculator reads, which updates the spacer height.
 */
package ds

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class SizeChangeHandler(
    private val sizeState: MutableState<Size>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        sizeState.value = it.size.toSize()
    }
}
