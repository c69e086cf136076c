/*
 * Draws an image resource as a circle of the given size. ContentScale.Crop fills the square before
 * clipping, so a non-square image is cut rather than letterboxed.
 */
package app.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/** A round icon of the given size. */
@Composable
fun IconImage(icon: ImageRes, size: Dp) {
    Image(icon.painter(), null, Modifier.size(size).clip(CircleShape), contentScale = ContentScale.Crop)
}
