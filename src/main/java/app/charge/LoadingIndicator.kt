/*
 * Draws the given progress image across the full width, minus 24.dp on each side, with no content
 * description so accessibility services treat it as decorative.
 */
package app.charge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.image.ImageRes

@Composable
fun LoadingIndicator(progress: ImageRes) {
    Image(
        painter = progress.painter(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
    )
}
