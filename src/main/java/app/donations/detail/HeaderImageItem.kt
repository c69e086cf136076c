/*
 * Shows the detail state's image centered in a full-width box with 24dp side padding, as one lazy
 * list item.
 */
package app.donations.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

internal class HeaderImageItem(val state: DonationsDetailState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The image is scaled to fill its width with its aspect ratio kept, while heightIn
            // caps its height at 420dp; the null content description marks it as decorative for
            // accessibility services.
            Image(
                painter = state.image.painter(),
                contentDescription = null,
                modifier = Modifier.heightIn(min = 0.dp, max = 420.dp),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
