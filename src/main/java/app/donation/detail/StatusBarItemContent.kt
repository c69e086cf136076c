package app.donation.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO

/**
 * Lazy-list item for the status bar; it is only added when DonationDetailState.statusBar is
 * non-null.
 */
internal class StatusBarItemContent(private val statusBar: StatusBarDTO) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            StatusBar(statusBar, composer, 0)
        }
    }
}
