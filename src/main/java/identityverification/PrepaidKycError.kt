package identityverification

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView

/** The KYC screen's errors, each shown as a dialog. */
enum class PrepaidKycError(model: DialogModel) : DialogView by model {
    SystemError(DialogPresets.serverErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    InvalidUserError(DialogPresets.accountLimitDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnauthorizedError(DialogPresets.logoutDialog),
    PrepaidCardIssuanceNotFound(DialogPresets.serverErrorDialog),
    IllegalState(DialogPresets.serverErrorDialog),
}
