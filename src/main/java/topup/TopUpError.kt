/*
 * Maps each top-up failure to an error dialog: the constant supplies only the message, turned into
 * dialog text with StringTexts.of, while title, confirm button and the null dismiss button are the
 * same for every constant. TopUpCreditCardEntranceViewModel uses it as its UiState error type.
 */
package topup

import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What the credit-card top-up shows for each failure: an error dialog with its message. */
enum class TopUpError(message: String) : DialogView {
    CreditCardRetryable("決済を完了できませんでした。もう一度お試しください。"),
    CreditCardAmountMismatch("決済金額が一致しませんでした。"),
    CreditCardVerificationFailed("本人認証に失敗しました。"),
    CreditCardsTokenError("カード情報を確認できませんでした。"),
    /**
     * Texts repeat: CreditCardSystemError, CreditCardOtherError and CreditCardError read alike, as
     * do RefreshTopUpEntrance and PaymentIdRefreshError, FullScreenError and SystemError,
     * TopUpCardSuspended and InvalidCreditCardState, so tell them apart by constant.
     */
    CreditCardSystemError("クレジットカードでのチャージに失敗しました。"),
    CreditCardOtherError("クレジットカードでのチャージに失敗しました。"),
    CreditCardAlreadyPaid("このチャージは完了しています。"),
    CreditCardAlreadyVoided("このチャージは取り消されています。"),
    CreditCardRefunded("このチャージは返金されています。"),
    RemoveError("クレジットカードを削除できませんでした。"),
    RefreshTopUpEntrance("もう一度チャージをやり直してください。"),
    CreditCardError("クレジットカードでのチャージに失敗しました。"),
    CreditardRefreshed("カード情報が更新されました。"),
    FullScreenError("エラーが発生しました。"),
    FullScreenFetchCreditCardsError("クレジットカード情報を取得できませんでした。"),
    UnauthorizedError("ログインしてください。"),
    InvalidUserError("このアカウントはご利用いただけません。"),
    NWConnectionError("通信に失敗しました。通信環境を確認してください。"),
    PaymentIdRefreshError("もう一度チャージをやり直してください。"),
    MaintenanceError("メンテナンス中です。"),
    TopUpCardNotFound("登録されているクレジットカードが見つかりません。"),
    TopUpCardSuspended("このクレジットカードはご利用いただけません。"),
    CreditCardTdsSystemError("本人認証(3Dセキュア)に失敗しました。"),
    CreditCardTdsUnsupported("このクレジットカードは本人認証(3Dセキュア)に対応していません。"),
    InvalidCreditCardState("このクレジットカードはご利用いただけません。"),
    TopUpTemporarilyUnavailable("現在、一時的にチャージできません。"),
    SystemError("エラーが発生しました。"),
    CreditCardBalanceInsufficient("クレジットカードの利用可能額が不足しています。"),
    InvalidCreditCardInformation("クレジットカード情報が正しくありません。");

    override val title = DialogPresets.errorTitle
    override val text = StringTexts.of(message)
    override val confirmButton = DialogPresets.okText
    override val dismissButton = null
}
