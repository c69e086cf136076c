package app.topup.ktbalance

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What the KT balance entrance shows when the wallet user cannot be read: an error dialog. */
enum class ErrorCode(message: String) : DialogView {
    NWConnectionError("通信に失敗しました。通信環境を確認してください。"),
    InvalidUserError("このアカウントはご利用いただけません。"),
    MaintenanceError("メンテナンス中です。"),
    UnauthorizedError("ログインしてください。"),
    SystemError("エラーが発生しました。");

    override val title = DialogPresets.errorTitle
    override val text = StringTexts.of(message)
    override val confirmButton = DialogPresets.okText
    override val dismissButton = null
}
