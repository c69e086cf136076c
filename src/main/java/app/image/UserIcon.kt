/*
 * Draws an image resource clipped to a circle of the given size, with no content description. It
 * uses Image's default scaling, not Crop.
 */
package app.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/** A user's round icon. */
@Composable
fun UserIcon(image: ImageRes, size: Dp) {
    Image(image.painter(), contentDescription = null, modifier = Modifier.size(size).clip(CircleShape))
}
