/*
 * Renders the state's cvsType-specific guide text as one lazy list item. The item is inset 24dp on
 * both sides and uses the theme's bodySmall style in the on-secondary-container color. The text is
 * taken from the state passed in at construction.
 */
package app.charge

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

internal class NoteItemContent(private val state: DorvaLinDetailState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = state.guideText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
