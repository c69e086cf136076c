/*
 * Draws one row of the entry list for a given index: MessageContent and a 24dp ItemSpacer inside a
 * padded column. Before drawing, it builds change flags for the scope and index so that an
 * unchanged row can be skipped.
 */
package app.donation.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.ItemSpacer

internal class ListItemsContent(private val items: List<CodeListEntry>, private val onItemClick: (String) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Work out which parameters changed so the item can be skipped
        var dirty = changed
        // Bits under mask 14 belong to scope; if the caller left them empty, they become 4 when
        // composer reports scope changed and 2 when it does not.
        dirty = if ((dirty and 14) == 0) {
            val value = if (composer.changed(scope)) 4 else 2
            dirty or value
        } else {
            dirty
        }
        // Bits under mask 112 belong to index, filled in the same way: 32 when it changed and 16
        // when it did not.
        dirty = if ((dirty and 112) == 0) {
            val value = if (composer.changed(index)) 32 else 16
            dirty or value
        } else {
            dirty
        }
        // 146 is 2 + 16 + 128, so both scope and index must be reported unchanged. Skipping also
        // needs bit 128 set, the other bits under 731 clear, and the composer in skipping mode.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index is used directly, so it must lie between 0 and items.size - 1.
            val item = items[index]
            val fillMaxWidth = Modifier.fillMaxWidth(1.0f)
            val paddedModifier = fillMaxWidth.padding(horizontal = 24.dp)
            Column(paddedModifier) {
                MessageContent(this, item, onItemClick, composer, 6)
                ItemSpacer(scope, 24.dp, null, composer, (dirty and 14) or 48, 2)
            }
        }
    }
}
