/*
 * Renders one full-width image, chosen by index from a list of drawable resource ids, followed by
 * a 16 dp gap, as a lazy-list item.
 */
package app.topup.sevenbank

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.LazyItemGap

internal class IndexedItemContent(private val items: List<Int>) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val resId = items[index]
        // FillWidth with wrapContentHeight scales each image to the item width and lets its height
        // follow its aspect ratio.
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
        )

        LazyItemGap(
            16.dp
        )
    }
}
