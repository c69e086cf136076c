/*
 * Lists the activation errors. Each one delegates DialogView to a dialog model, so an entry can be
 * passed straight to a dialog. Only ActivationCodeNotMatch uses operationFailedWithInputMessage;
 * the other four activation errors share operationFailedMessage. UnauthorizedError and SystemError
 * share the server-error dialog.
 */
package app.issuecard.autoinput

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.ui.text.ErrorMessages

/** The automatic activation's errors, each shown as a dialog. */
enum class ErrorCode(model: DialogModel) : DialogView by model {
    IllegalState(ErrorMessages.operationFailedMessage),
    PrepaidCardIssuanceNotFound(ErrorMessages.operationFailedMessage),
    ActivationCodeNotMatch(ErrorMessages.operationFailedWithInputMessage),
    ActivationLocked(ErrorMessages.operationFailedMessage),
    ActivationFailed(ErrorMessages.operationFailedMessage),
    InvalidUserError(DialogPresets.accountLimitDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnauthorizedError(DialogPresets.serverErrorDialog),
    SystemError(DialogPresets.serverErrorDialog),
}
