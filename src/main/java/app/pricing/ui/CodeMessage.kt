/*
 * Gives the amount input's errors as DialogViews: each constant carries its own message, shown
 * under the shared error title with only an OK button, since dismissButton is null.
 * DorvaLinScreenViewModel maps AppError values to these and chooses where to go after the dialog
 * by which one was shown.
 */
package app.pricing.ui

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.navigation.TextResource
import app.text.StringTexts

/** The errors the amount input shows, each as a one-button dialog. */
enum class CodeMessage(message: String) : DialogView {
    NWConnectionError("通信に失敗しました。\n通信状態の良いところで再度お試しください。"),
    OverLimit("チャージできる金額を超えています。\n金額を変更してください。"),
    AlreadyRequested("チャージリクエストは1件までです。\n作成済みのチャージリクエストを確認してください。"),
    MaintenanceError("ただいまメンテナンスを実施しております。"),
    UnauthorizedError("ログインの有効期限が切れました。\n再度ログインしてください。"),
    SystemError("エラーが発生しました。\nしばらく時間をおいてからもう一度お試しください。");

    override val title: TextResource = DialogPresets.errorTitle
    /**
     * message is only a constructor parameter; each constant wraps it once into its text.
     */
    override val text: TextResource = StringTexts.of(message)
    override val confirmButton: TextResource = DialogPresets.okText
    override val dismissButton: TextResource? = null
}
