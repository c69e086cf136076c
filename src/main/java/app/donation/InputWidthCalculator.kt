/*
 * Converts the measured balance width from pixels to dp using the given density and adds 24 dp.
 * For example, 200 px at density 2 gives 124 dp.
 */
package app.donation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class InputWidthCalculator(
    private val density: Density,
    private val balanceState: MutableState<Size>,
) : () -> Dp {
    override fun invoke(): Dp {
        return with(density) {
            (balanceState.value.width.toDp() + 24.dp).value.dp
        }
    }
}
