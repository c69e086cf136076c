/*
 * Fills the list with three items in order: the logo, a spacer as tall as the button plus margins,
 * and a navigation bar inset spacer.
 */
package ds

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

internal class LazyColumnContent(private val maxHeight: State<Dp>): @Suppress("UNUSED") Function1<LazyListScope,
        Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val cardListItem = CardListItem(state = maxHeight)

        lazyColumn.item(content = CardSelectPreviews.iconItemComposable)
        lazyColumn.item(content = cardListItem.content)
        lazyColumn.item(content = CardSelectPreviews.progressItemComposable)

        return
    }
}
