/*
 * Adds vertical space inside a lazy list item, so 24f gives a 24dp spacer. The LazyItemScope
 * receiver means it can only be called from an item's content.
 */
package app.donations.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SpacerItemContent(space: Float) {
    Spacer(modifier = Modifier.height(space.dp))
}
