/*
 * A draw-behind lambda for Modifier.drawBehind that strokes one line across the full width,
 * resting on the bottom edge of the bounds.
 */
package app.raffle

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Draws a 4dp highlight line along the bottom edge of the content.
object DividerDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val strokeWidth = drawScope.run { 4.dp.toPx() }
        // The stroke is centered half its width above the bottom, so it stays inside the bounds.
        // For example, an 8px stroke in a 40px-tall box gets y=36 and covers 32 to 40.
        val y = drawScope.size.height - strokeWidth / 2
        drawScope.drawLine(
            color = Color(0xFFFFC02D),
            strokeWidth = strokeWidth,
            start = Offset(0f, y),
            end = Offset(drawScope.size.width, y),
        )
    }
}
