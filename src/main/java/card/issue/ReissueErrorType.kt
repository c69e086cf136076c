/*
 * Lists the reissue failures, each tied to the dialog shown for it.
 */
package card.issue

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/**
 * Each constant implements DialogView by delegating to its model, and SystemError and
 * InvalidLocalEncryption share the server error dialog.
 */
enum class ReissueErrorType(model: DialogModel) : DialogView by model {
    NoNeedRecreateError(DialogModel(text = StringTexts.of("このカードは再発行の必要がありません。"))),
    InvalidUserError(DialogPresets.accountLimitDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnauthorizedError(DialogPresets.logoutDialog),
    SystemError(DialogPresets.serverErrorDialog),
    InvalidLocalEncryption(DialogPresets.serverErrorDialog),
}
