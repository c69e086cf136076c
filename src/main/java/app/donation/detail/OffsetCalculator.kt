/*
 * Works out a width in dp: it reads the width stored in sizeState, converts it from pixels with
 * density, and adds 16dp.
 */
package app.donation.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class OffsetCalculator(private val density: Density, private val sizeState: MutableState<Size>) : Function0<Dp> {
    override fun invoke(): Dp {
        val width = sizeState.value.width
        val px = density.run { width.toDp() }
        // For example, 320px at density 2 becomes 160dp, and adding 16 gives 176dp.
        val total = px.value + 16
        val value = total.dp
        return value
    }
}
