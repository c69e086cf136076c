package app.norberel

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView

/**
 * The to-do list's errors, each shown as a dialog. Its order is read by position in
 * ViewEventListeners: 0, 1 and 4 only close the dialog, 2 resets and 3 restarts the app, 5 and 6
 * go to the wallet home.
 */
enum class ItemDetail(model: DialogModel) : DialogView by model {
    InvalidUserError(DialogPresets.accountLimitDialog),
    UnauthorizedError(DialogPresets.serverErrorDialog),
    PrepaidCardIssuanceNotFound(DialogPresets.serverErrorDialog),
    IllegalState(DialogPresets.serverErrorDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    SystemError(DialogPresets.serverErrorDialog),
}

/** Whether the dialog asking to stop the application is shown. */
enum class ConfirmCancelType { None, ConfirmCancel }
