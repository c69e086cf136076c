package leave.prepare

import androidx.compose.runtime.Composable
import dialog.DialogContent
import app.dialog.DialogView

@Composable
fun ErrorContent(error: DialogContent, actions: LeavePrepareActions) {
    // Dismiss and confirm handlers both come from actions.
    DialogView(error, actions.dismissErrorAction(), actions.confirmErrorAction())
}
