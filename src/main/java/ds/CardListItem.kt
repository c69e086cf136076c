package ds

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The height is read inside the item, so only this spacer recomposes when the measured button
 * height changes.
 */
internal class CardListItem(private val state: State<Dp>) {
    // Keeps the end of the list clear of the button drawn over it.
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(state.value))
    }
}
