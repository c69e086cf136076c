/*
 * Draws a full-width column with a small bodySmall title above a larger titleLarge value. Both
 * lines use the secondary container's on-colour, so the block expects to sit on that container's
 * surface.
 */
package app.ui.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

@Composable
fun showTitledText(title: String, text: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = title,
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )

        // This fixed 8 dp gap is the only spacing in the block, since the column's modifier adds
        // no padding.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = text,
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
