package app.receive

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What receiving the KT balance shows for each failure: an error dialog with its message. */
enum class ReceiveError(message: String) : DialogView {
    OverLimit("チャージ上限を超えるため、受取れません。"),
    NotEnoughKifuBalance("受取れる残高がありません。"),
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
