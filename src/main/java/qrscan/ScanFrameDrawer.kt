/*
 * Draws a QR scanning overlay: a centered square frame with rounded corners in the accent color,
 * over a layer of the given color that covers everything outside the frame. Used as a DrawScope
 * lambda, it recomputes all geometry from the current canvas size on every draw.
 */
package qrscan

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp

import app.navigation.Colors

internal class ScanFrameDrawer(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            // The square is 70% of the width and centered on both axes; on a 1000×2000 px canvas
            // it is 700 px wide with its top-left at (150, 650).
            val frameSize = size.width * 0.7f
            val topLeft = Offset(
                x = (size.width - frameSize) / 2,
                y = (size.height - frameSize) / 2,
            )
            val frameRect = Size(frameSize, frameSize)

            val cornerRadius = CornerRadius(40f, 40f)
            val strokeWidth = 4.dp.toPx()
            val style = Stroke(width = strokeWidth)

            // Dims everything outside the frame.
            clipRect(
                left = topLeft.x + strokeWidth / 2,
                top = topLeft.y + strokeWidth / 2,
                right = topLeft.x + frameRect.width - strokeWidth / 2,
                bottom = topLeft.y + frameRect.height - strokeWidth / 2,
                clipOp = ClipOp.Difference,
            ) {
                // The clip is inset by half the stroke width, so this layer stops at the stroke's
                // centerline. ClipOp.Difference limits drawing to the area outside that rectangle,
                // leaving the frame interior clear.
                drawRect(
                    color = this@ScanFrameDrawer.color,
                    size = size,
                )
            }

            // Drawn after the dim layer so the border sits on top of it.
            drawRoundRect(
                color = Colors.AccentColors.primary,
                topLeft = topLeft,
                size = frameRect,
                cornerRadius = cornerRadius,
                style = style,
            )
        }
    }
}
