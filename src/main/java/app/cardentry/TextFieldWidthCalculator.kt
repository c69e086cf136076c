/*
 * Turns the pixel width held in state into dp and adds 48dp. For example, 200px at density 2.0
 * gives 100dp + 48dp = 148dp.
 */
package app.cardentry

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class TextFieldWidthCalculator(
    val density: Density,
    val widthState: MutableState<Size>,
) : () -> Dp {
    override fun invoke(): Dp {
        val widthDp = widthState.value.width
        val recommendWidth = with(density) { widthDp.toDp() }
        return recommendWidth + 24.dp + 24.dp
    }
}
