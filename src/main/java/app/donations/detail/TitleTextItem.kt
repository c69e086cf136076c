/*
 * Draws the detail state's title as one lazy list item: full width with 24dp side padding,
 * centered, in the secondary container color and the theme's headlineLarge style.
 */
package app.donations.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors

internal class TitleTextItem(val state: DonationsDetailState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Unlike the body text, the title is center aligned and uses the larger headline style.
        Text(
            text = state.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = Colors.SecondaryColors.secondaryContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}
