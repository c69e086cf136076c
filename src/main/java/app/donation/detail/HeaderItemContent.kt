/*
 * Lazy list item that draws BrandHeader from the state's main image and organisation image.
 */
package app.donation.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeaderItemContent(private val state: DonationDetailState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        BrandHeader(state.image, state.orgImage)
    }
}
