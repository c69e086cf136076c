/*
 * Lists the errors the convenience-store entrance shows as dialogs. Each entry borrows its text
 * from a DialogPresets dialog, and all share the error title, the OK button and no dismiss button.
 */
package norsaFen

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.navigation.TextResource

/** The errors the convenience-store entrance shows, each as a one-button dialog. */
enum class ErrorType(override val text: TextResource) : DialogView {
    /**
     * The !! makes the enum fail to initialize if a preset has no text.
     */
    OwnerDoesNotMatch(DialogPresets.serverErrorDialog.text!!),
    InvalidUserError(DialogPresets.accountLimitDialog.text!!),
    UnauthorizedError(DialogPresets.logoutDialog.text!!),
    MaintenanceError(DialogPresets.maintenanceDialog.text!!),
    NWConnectionError(DialogPresets.dataLoadErrorDialog.text!!),
    SystemError(DialogPresets.serverErrorDialog.text!!);

    override val title: TextResource = DialogPresets.errorTitle
    override val confirmButton: TextResource = DialogPresets.okText
    override val dismissButton: TextResource? = null
}
