package app.error

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** The error of a screen's call, as a dialog: OK selects, a tap outside dismisses. */
@Composable
fun CodeErrorContent(entry: Any, onSelect: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onSelect) { Text("OK") } },
        text = { Text("エラーが発生しました") },
    )
}
