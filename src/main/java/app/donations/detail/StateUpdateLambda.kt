/*
 * Each time it is invoked, writes the height in pixels from the given layout coordinates into the
 * shared Int state.
 */
package app.donations.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class StateUpdateLambda(private val state: MutableState<Int>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        state.value = it.size.height
    }
}
