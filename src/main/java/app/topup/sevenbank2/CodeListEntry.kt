/*
 * Each entry gives one Seven Bank waiting-screen error its own Japanese message as dialog text.
 * All five entries share the preset error title, the OK button and a null dismiss button.
 */
package app.topup.sevenbank2

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.navigation.TextResource
import app.text.StringTexts

/** The errors the Seven Bank waiting screen shows, each as a one-button dialog. */
enum class CodeListEntry(message: String) : DialogView {
    NWConnectionError("通信に失敗しました。\n通信状態の良いところで再度お試しください。"),
    /**
     * The view model picks this entry only when a specific API error wraps
     * LinkSessionSevenBankError.
     */
    SessionError("ATMとの接続に失敗しました。\nATMの画面を確認して、QRコードの読み取りからやりなおしてください。"),
    SystemError("エラーが発生しました。\nしばらく時間をおいてからもう一度お試しください。"),
    MaintenanceError("ただいまメンテナンスを実施しております。"),
    UnauthorizedError("ログインの有効期限が切れました。\n再度ログインしてください。");

    override val title: TextResource = DialogPresets.errorTitle
    override val text: TextResource = StringTexts.of(message)
    override val confirmButton: TextResource = DialogPresets.okText
    override val dismissButton: TextResource? = null
}
