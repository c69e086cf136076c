/*
 * Layout callback that turns the measured integer pixel size into a float Size and writes it to
 * sizeState. This lets Compose readers of that state pick up the new size.
 */
package app.donation.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class SizeChangedHandler(private val sizeState: MutableState<Size>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = coordinates.size.toSize()
        sizeState.value = size
    }
}
