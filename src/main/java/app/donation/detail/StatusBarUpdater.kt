/*
 * Recomposition callback that re-runs StatusBar with the captured status bar data.
 */
package app.donation.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO

internal class StatusBarUpdater(private val statusBar: StatusBarDTO, private val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them.
        val changed = updateChangedFlags(flags or 1)
        StatusBar(statusBar, composer, changed)
    }
}
