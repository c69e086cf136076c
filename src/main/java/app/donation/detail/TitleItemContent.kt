/*
 * Lazy list item that shows the screen title from the detail state, using the theme's
 * headlineSmall text style.
 */
package app.donation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class TitleItemContent(private val state: DonationDetailState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Renders title, centred across the full width with no side padding.
        val text = state.title
            val modifier = Modifier.fillMaxWidth(1.0f)
        // headlineSmall is read from the current MaterialTheme, so the title follows any
        // typography that an enclosing theme supplies.
        val style = MaterialTheme.typography.headlineSmall
            Text(text, modifier, textAlign = TextAlign.Center, style = style)
        }
    }
