package app.garnora.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.garnora.ui.RestartViewModel

/** Why a restart did not go ahead. */
enum class ResultDialogType { AdNotCompleted, AdViewClaimFailed }

/** The lose result's notice: shown while [type] is set, closed by its OK. */
@Composable
fun ResultDialog(type: ResultDialogType?, message: String?, restart: RestartViewModel) {
    if (type == null) return
    AlertDialog(
        onDismissRequest = restart.onDialogClose,
        confirmButton = { TextButton(onClick = restart.onDialogClose) { Text("OK") } },
        text = { message?.let { Text(it) } },
    )
}
