/*
 * Shows an AppDialog with one trailing button that has a fixed label and runs onClickConfirm;
 * dismissing the dialog runs onClickCancel.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.dialog.AppDialog

@Composable
fun ConfirmDialog(
    title: String,
    content: String,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
) {
    AppDialog(
        trailingContent = {
            ActionButton(
                label = "友だち追加して参加",
                onClick = onClickConfirm
            )
        }, title = title, message = content, onDismiss = onClickCancel
    )
}
