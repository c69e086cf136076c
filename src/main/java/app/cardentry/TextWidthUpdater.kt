/*
 * Layout callback that stores a node's measured size, as a float Size in pixels, into mutable
 * state.
 */
package app.cardentry

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class TextWidthUpdater(val state: MutableState<Size>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        state.value = it.size.toSize()
    }
}
