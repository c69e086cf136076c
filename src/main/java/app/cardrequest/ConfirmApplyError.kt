package app.cardrequest

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView

/** The confirm-apply screen's errors (its view model's and its converter's), each shown as a dialog. */
enum class ConfirmApplyError(model: DialogModel) : DialogView by model {
    IllegalState(DialogPresets.serverErrorDialog),
    PrepaidCardIssuanceNotFound(DialogPresets.serverErrorDialog),
    ABBalanceInsufficient(DialogPresets.serverErrorDialog),
    InvalidUserError(DialogPresets.accountLimitDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnauthorizedError(DialogPresets.serverErrorDialog),
    SystemError(DialogPresets.serverErrorDialog),
}
