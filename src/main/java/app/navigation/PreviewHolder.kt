/*
 * Holds a composable lambda that renders a SnackbarData as a Material Snackbar, showing only its
 * message in white; any action label is not drawn.
 */
package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object PreviewHolder {
    val content: @Composable (model: SnackbarData) -> Unit = { it: SnackbarData ->
        Snackbar(modifier = Modifier.padding(12.dp),) {
            Text(
                text = it.message,
                color = Color.White
            )
        }
    }
}
