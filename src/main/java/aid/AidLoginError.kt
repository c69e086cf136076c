/*
 * Maps each AID login error to the dialog it shows, delegating DialogView to that preset.
 */
package aid

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView

/** The AID login's errors, each shown as its dialog. */
enum class AidLoginError(dialog: DialogModel) : DialogView by dialog {
    /**
     * InvalidRequest, SystemError and NeedRedirect all share the server-error dialog.
     */
    InvalidRequest(DialogPresets.serverErrorDialog),
    SystemError(DialogPresets.serverErrorDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    /**
     * UnAuthorized and InvalidBearerToken both show the logout dialog.
     */
    UnAuthorized(DialogPresets.logoutDialog),
    InvalidUserError(DialogPresets.accountLimitDialog),
    InvalidBearerToken(DialogPresets.logoutDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    NeedRedirect(DialogPresets.serverErrorDialog),
}
