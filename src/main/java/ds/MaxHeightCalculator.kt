/*
 * Turns the button's pixel height into the list spacer height: its dp value plus 48 dp, so 96 px
 * at density 2 gives 48 + 48 = 96 dp.
 */
package ds

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class MaxHeightCalculator(private val density: Density, private val sizeState: State<Size>) : Function0<Dp> {
    override fun invoke(): Dp {
        val heightPx = sizeState.value.height
        return with(density) { (heightPx.toDp().value + 24f + 24f).dp }
    }
}
