/*
 * Renders one CodeListEntry as a lazy list item by delegating to ItemRow.
 */
package app.donations.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ContentItem(val content: CodeListEntry) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ItemRow(content)
    }
}
