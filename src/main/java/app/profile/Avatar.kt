/*
 * Draws an image cropped to a circle whose size is given in dp, with a border whose width depends
 * on that size.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.image.ImageRes

@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    avatarImage: ImageRes,
    size: Float
) {
    Image(
        modifier = modifier.size(size.dp)
            .clip(CircleShape)
            .run {
                // Sizes up to 48 get a 1 dp border and larger sizes get 2 dp. For example, size
                // 48f gives 1 dp and 64f gives 2 dp.
                if (size <= 48) {
                    border(1.dp, Colors.DarkColors.surfaceDim, CircleShape)
                } else {
                    border(2.dp, Colors.DarkColors.surfaceDim, CircleShape)
                }
            },
        painter = avatarImage.painter(),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}
