package aid

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** Why the registration-edit page could not be opened, each shown as its dialog. */
enum class RegisterPersonalInfoError(dialog: DialogModel) : DialogView by dialog {
    Forbidden(DialogModel(text = StringTexts.of("現在、登録情報を変更できません。"))),
    InvalidUserError(DialogPresets.accountLimitDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnAuthorized(DialogPresets.logoutDialog),
    SystemError(DialogPresets.serverErrorDialog),
}
