package app.donation.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class HeaderItemContent(private val state: DonationDetailState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes zero flags, so BrandHeader gets no change information from this item.
            BrandHeader(state.image, state.orgImage, composer, 0)
        }
    }
}
