/*
 * Recomposition callback that re-runs MessageContent in the captured column scope with the entry
 * and click callback.
 */
package app.donation.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ListContentUpdater(private val columnScope: ColumnScope, private val source: CodeListEntry, private val callback: (String) -> Unit, private val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them for
        // this call.
        val changed = updateChangedFlags(flags or 1)
        MessageContent(columnScope, source, callback, composer, changed)
    }
}
