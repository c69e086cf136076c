/*
 * Each entry borrows only the text of a preset dialog and shows it under the shared error title,
 * with a single OK button.
 */
package app.charge

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.navigation.TextResource

/** The errors the convenience-store top-up detail shows, each as a one-button dialog. */
enum class DorvaLinError(override val text: TextResource) : DialogView {
    /**
     * The !! throws when the enum is first used if that preset's text is null.
     */
    InvalidUserError(DialogPresets.accountLimitDialog.text!!),
    MaintenanceError(DialogPresets.maintenanceDialog.text!!),
    NWConnectionError(DialogPresets.dataLoadErrorDialog.text!!),
    /**
     * Every entry from here through SystemError shows the server-error preset's text.
     */
    NoRecordsFound(DialogPresets.serverErrorDialog.text!!),
    OwnerDoesNotMatch(DialogPresets.serverErrorDialog.text!!),
    IllegalState(DialogPresets.serverErrorDialog.text!!),
    PaymentTypeDoesNotMatch(DialogPresets.serverErrorDialog.text!!),
    GmoIllegalState(DialogPresets.serverErrorDialog.text!!),
    GmoRequestTimeout(DialogPresets.serverErrorDialog.text!!),
    SystemError(DialogPresets.serverErrorDialog.text!!),
    UnauthorizedError(DialogPresets.logoutDialog.text!!);

    override val title: TextResource = DialogPresets.errorTitle
    override val confirmButton: TextResource = DialogPresets.okText
    override val dismissButton: TextResource? = null
}
