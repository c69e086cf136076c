/*
 * Shows a Material AlertDialog for any DialogView model and sends button presses to the caller's
 * callbacks. A model that isDefault matches field by field with DialogPresets.maintenanceDialog is
 * handled differently. For it, confirm calls the dismiss action from LocalCallbacks, and the
 * dismiss button ignores clicks.
 */
package app.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.locals.LocalCallbacks

@Composable
fun <E: DialogView> AlertDialog(
    model: E,
    onClickConfirm: (E) -> Unit,
    onDismiss: (E) -> Unit,
) {
    // Read during composition so the click lambdas below capture the current value.
    val callbacks = LocalCallbacks.current
    AlertDialog(
        onDismissRequest = {
            onDismiss(model)
        },
        confirmButton = {
            TextButton(
                onClick = {
                    when {
                        // onDismiss() returns a function, and the second pair of parentheses calls
                        // it.
                        isDefault(model, DialogPresets.maintenanceDialog) -> callbacks.onDismiss()()
                        else ->                         onClickConfirm(model)

                    }
                }
            ) {
               // The TextButton is composed even when the label is null; it then just has no text.
               model.confirmButton?.let {
                   Text(
                       text = it.resolveComposable(),
                       color = MaterialTheme.colors.primary
                   )
               }
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    when {
                        // This branch does nothing. The maintenance dialog can still be closed
                        // through onDismissRequest, which calls onDismiss.
                        isDefault(model, DialogPresets.maintenanceDialog) -> {
                        }

                        else -> onDismiss(model)
                    }
                }
            ) {
                model.dismissButton?.let {
                    Text(
                        text = it.resolveComposable(),
                        color = MaterialTheme.colors.primary
                    )
                }
            }
        },
        title = {
            model.title?.let {
                Text(
                    text = it.resolveComposable()
                )
            }
        },
        text = {
            model.text?.let {
                Text(
                    text = it.resolveComposable()
                )
            }
        }
    )
}


/**
 * Matches by value with == on text, title, confirmButton and dismissButton, so the result depends
 * on those types' equals. A different model with the same four values counts as the preset.
 */
fun isDefault(
    model: DialogView,
    target: DialogModel
) = with(model) {
    text == target.text &&
            title == target.title &&
            confirmButton == target.confirmButton &&
            dismissButton == target.dismissButton
}
