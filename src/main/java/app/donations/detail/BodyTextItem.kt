/*
 * Draws the detail state's body text as one lazy list item, full width with 24dp side padding, in
 * the secondary container color and the theme's bodyLarge style.
 */
package app.donations.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

internal class BodyTextItem(val state: DonationsDetailState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = state.body,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
