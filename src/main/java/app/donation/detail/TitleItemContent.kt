package app.donation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class TitleItemContent(private val state: DonationDetailState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the item's inputs are reported unchanged and skipping is allowed;
        // otherwise the text is emitted again.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Renders orgName, centred across the full width with no side padding.
            val text = state.orgName
            val modifier = Modifier.fillMaxWidth(1.0f)
            val style = MaterialTheme.typography.h
            Text(text, modifier, textAlign = TextAlign.Center, style = style)
        }
    }
}
