/*
 * Lazy list item that shows the organisation name from the detail state.
 */
package app.donation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class OrgNameItemContent(private val state: DonationDetailState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Renders orgName, centred and inset 24dp on each side, unlike the
            // full-width item above it.
        val text = state.orgName
            val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp)
        // titleMedium is a different theme text style from the headlineSmall that the title row
        // uses.
        val style = MaterialTheme.typography.titleMedium
            Text(text, modifier, textAlign = TextAlign.Center, style = style)
        }
    }
