/*
 * Gives each card-registration failure its own dialog. Every entry shares the error title and an
 * OK confirm button, has no dismiss button, and shows its own message as the text. The
 * registration's view model keeps these as the error type of its UiState and sets one through its
 * onError callback.
 */
package app.cardentry

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What the card registration shows for each failure: an error dialog with its message. */
enum class CardErrorCode(message: String) : DialogView {
    InvalidCardNumberError("カード番号が正しくありません。"),
    InvalidExpire("有効期限が正しくありません。"),
    InvalidCVC("セキュリティコードが正しくありません。"),
    GmoSystemError("カード会社との通信に失敗しました。時間をおいて再度お試しください。"),
    GmoCommonError("カード情報を確認できませんでした。"),
    CreditCardIsUnavailableError("このクレジットカードはご利用いただけません。"),
    TopUpTemporarilyUnavailable("現在、一時的にチャージできません。"),
    NWConnectionError("通信に失敗しました。通信環境を確認してください。"),
    SystemError("エラーが発生しました。"),
    InvalidUserError("このアカウントはご利用いただけません。"),
    MaintenanceError("メンテナンス中です。"),
    UnauthorizedError("ログインしてください。");

    override val title = DialogPresets.errorTitle
    override val text = StringTexts.of(message)
    override val confirmButton = DialogPresets.okText
    override val dismissButton = null
}
