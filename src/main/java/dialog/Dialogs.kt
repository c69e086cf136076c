package dialog

import androidx.compose.runtime.Composable
import app.dialog.DialogPresets
import app.dialog.DialogView

/** The kinds of error a screen tells apart after an API call. */
typealias ErrorCode = app.result.ExceptionMapper

/** The one-button dialog of a failed server call. */
val serverErrorDialog get() = DialogPresets.serverErrorDialog

@Composable
fun <E : DialogView> AlertDialog(model: E, onConfirm: (E) -> Unit, onDismiss: (E) -> Unit) =
    app.dialog.AlertDialog(model = model, onClickConfirm = onConfirm, onDismiss = onDismiss)
