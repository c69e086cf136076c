/*
 * Builds a layout callback that converts a measured element's pixel size to Size and stores it in
 * the shared state for later reading.
 */
package app.pricing.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

// 要素のサイズを記録する
fun OffsetUpdater(sizeState: MutableState<Size>): (LayoutCoordinates) -> Unit {
    val offsetUpdater = { it: LayoutCoordinates ->
        val size = it.size.toSize()
        sizeState.value = size
    }
    return offsetUpdater
}
