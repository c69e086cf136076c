/*
 * Shows a load error as an alert dialog, and both of the dialog's callbacks clear the error
 * through the actions.
 */
package leave.prepare

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog
import app.dialog.DialogModel as DialogContent

@Composable
fun ErrorContent(error: DialogContent, actions: LeavePrepareActions) {
    AlertDialog(error, { actions.clearError() }, { actions.clearError() })
}
