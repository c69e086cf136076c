/*
 * Draws a 32dp close button clipped to a circle, with no content description on its icon.
 */
package app.donations.detail

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun PaddedTextContent(state: DetailEventListener) {
    IconButton(
        onClick = state.onBackPressed(),
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape),
        content = { Icon(Icons.Filled.Close, contentDescription = null) },
    )
}
