/*
 * Shows the version label, a fixed literal, centered in secondary text color between a 32dp top
 * gap and a 24dp bottom gap.
 */
package app.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors as AppColors

class VersionItem {
    @Composable
    fun Item() {
        // No wrapping layout is used, so the two spacers and the text are placed by whatever
        // layout calls Item.
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "Ver.3.13.5",
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.Text.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.overline
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
