package app.donation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class OrgNameItemContent(private val state: DonationDetailState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Renders title, not orgName, centred and inset 24dp on each side, unlike the
            // full-width item above it.
            val text = state.title
            val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp)
            val style = MaterialTheme.typography.d
            Text(text, modifier, textAlign = TextAlign.Center, style = style)
        }
    }
}
