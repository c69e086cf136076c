/*
 * Maps each error of the raffle home to the dialog it shows, delegating DialogView to the
 * constant's model.
 */
package raffles.home

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** The raffle home's errors, each shown as its dialog. */
enum class ErrorType(dialog: DialogModel) : DialogView by dialog {
    SystemError(DialogPresets.serverErrorDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    /**
     * InvalidUser, UnAuthorized and Auth reuse the server error preset, so the user sees them as
     * SystemError.
     */
    InvalidUserError(DialogPresets.serverErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    UnAuthorizedError(DialogPresets.serverErrorDialog),
    AuthError(DialogPresets.serverErrorDialog),
    /**
     * From here on, apart from NeedUpdateError, each dialog is built from its own text rather than
     * a preset; two of them pass a second text.
     */
    LineUnauthorizedError(DialogModel.create(StringTexts.of("有効期限切れです"), StringTexts.of("LINE認証の有効期限が切れました。"))),
    LineAnonymousAuthErrorLatest(DialogModel.create(StringTexts.of("LINEへのログインが必要です"))),
    CloseLineAuthError(DialogModel.create(StringTexts.of("LINE認証が中断されました"))),
    UsedInvitationCode(DialogModel.create(StringTexts.of("このコードは使用済みです"))),
    AlreadyReceivedError(DialogModel.create(StringTexts.of("受け取り済みです"))),
    NeedUpdateError(DialogPresets.updateDialog),
    UnableToObtainRafflesNumberError(DialogModel.create(StringTexts.of("抽選番号の獲得ができません"), StringTexts.of("抽選番号の獲得ができませんでした。再度読み込みを行ってください。"))),
}
