package app.dialog

import androidx.compose.runtime.Composable

/** A dialog a screen's state holds: its texts. */
data class DialogState(val dialog: DialogView)

/** Shows [dialogState]'s dialog; its confirm and dismiss run the given actions. */
@Composable
fun AlertDialog(dialogState: DialogState, onDismiss: () -> Unit, onConfirm: () -> Unit) =
    AlertDialog(dialogState.dialog, { onConfirm() }, { onDismiss() })
