package app.navigation

import androidx.compose.foundation.layout.g_2
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PreviewHolder {
    /**
     * Only the message is rendered; any action label in SnackbarData is not shown.
     */
    val content: @Composable (model: SnackbarData) -> Unit = { it: SnackbarData ->
        Snackbar(modifier = g_2.f(12.dp, Modifier),) {
            Text(
                text = it.message,
                color = m2.u_2.c
            )
        }
    }
}
