/*
 * Computes a width by converting a pixel size held in state to dp with the given density and then
 * subtracting 40dp.
 */
package app.donations.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class MinWidthLambda(
    private val density: Density,
    private val sizeState: MutableState<Int>,
) : () -> Dp {
    /**
     * For example, 400 px at density 2 is 200dp, which gives 160dp; sizes below 40dp give a
     * negative result.
     */
    override fun invoke() = with(density) { sizeState.value.toDp() } - 40.dp
}
