/*
 * Copies each reported layout size, converted to a float Size in pixels, into balanceState, so
 * composables reading that state recompose with it.
 */
package app.donation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

private class SizeChangedListener(
    private val balanceState: MutableState<Size>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        balanceState.value = coordinates.size.toSize()
    }
}
