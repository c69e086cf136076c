/*
 * Paints a progress bar into whatever DrawScope invokes it. The scope's size alone sets the bar
 * height, cap radius and fill length, so one instance redraws at any size.
 */
package app.profile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.navigation.Colors

// Draws the bar as round-capped lines: an outer track, an inner track and, when fraction > 0, a gradient fill.
private class ProgressBarCanvas(
    private val gradientColors: List<Color>?,
    private val fraction: Float,
    val trackColors: List<Color>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Two dp in pixels; the black line is this much thinner, leaving a rim of about 1 dp on
        // each side.
        val strokeWidth = 2f * with(scope) { Dp(1f).toPx() }
        val radius = scope.size.height / 2f
        val barHeight = scope.size.height
        scope.drawLine(
            color = Colors.SurfaceColors.surfaceHigh,
            start = Offset(radius, radius),
            end = Offset(scope.size.width - radius, radius),
            strokeWidth = barHeight,
            cap = StrokeCap.Round,
        )
        scope.drawLine(
            color = Colors.black,
            start = Offset(radius, radius),
            end = Offset(scope.size.width - radius, radius),
            strokeWidth = barHeight - strokeWidth,
            cap = StrokeCap.Round,
        )
        if (fraction > 0f) {
            // Inset and stroke width of the fill: half the height plus 2 dp plus 4 dp. A 20 px bar
            // at density 1 gives 10 + 2 + 4 = 16 px.
            val trackWidth = radius + strokeWidth + with(scope) { Dp(2f * 2f).toPx() }
            val strokeEnd = scope.size.width * fraction
            val brushStart = Offset(0f, 0f)
            val brushEnd = Offset(strokeEnd, 0f)
            val brush =
                Brush.linearGradient(
                    colors = if (fraction == 1f) (gradientColors ?: trackColors) else trackColors,
                    start = brushStart,
                    end = brushEnd,
                )
            scope.drawLine(
                brush = brush,
                start = Offset(trackWidth, radius),
                end =
                    Offset(
                        trackWidth + (fraction * (scope.size.width - (2f * trackWidth))),
                        radius,
                    ),
                strokeWidth = trackWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}
