/*
 * Returns a function that converts the stored pixel width to dp and adds 48dp on each call, e.g.
 * 300px at density 2 gives 198dp.
 */
package app.pricing.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 記録した幅に左右 24dp ずつ足した幅の計算
fun WidthCalculator(
    density: Density,
    sizeState: MutableState<Size>
): () -> Dp {
    val widthCalculator = {
        with(density) {
            val x = sizeState.value.width.toDp().value + 24 + 24
            val widthUi = x.dp
            widthUi
        }
    }
    return widthCalculator
}
