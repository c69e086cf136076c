/*
 * Each error carries its own fixed message, and the DialogView members turn it into one plain
 * dialog: no title, the message as body text, an OK confirm button and no dismiss button.
 */
package app.donation

import app.dialog.DialogView
import app.navigation.TextResource
import app.text.StringTexts

/** What went wrong on the donation input screen, shown as a dialog. */
enum class DonationErrorCode(message: String) : DialogView {
    SystemError("システムエラーが発生しました。時間をおいて再度お試しください。"),
    MaintenanceError("ただいまメンテナンス中です。"),
    BadRequest("リクエストが正しくありません。"),
    ProjectNotFound("プロジェクトが見つかりません。"),
    ProjectNotDonatable("このプロジェクトは現在支援を受け付けていません。"),
    InvalidAmount("支援できない金額です。"),
    ProjectDonationLimitExceeded("このプロジェクトの支援上限に達しました。"),
    InvalidUserError("ご利用いただけないアカウントです。"),
    NWConnectionError("通信に失敗しました。通信環境をご確認ください。"),
    UnauthorizedError("ログインの有効期限が切れました。"),
    NoRecordsFound("支援の情報が見つかりません。"),
    BalanceInsufficient("残高が不足しています。"),
    MonthlyHandoverLimitExceeded("今月の送金（譲渡）上限に達しました。"),
    LocalHandoverLimit("現在支援できる金額がありません。"),
    ;

    override val title: TextResource? = null
    /**
     * The constructor's message is not kept as a property, so the dialog's text is the only place
     * it can be read.
     */
    override val text: TextResource? = StringTexts.of(message)
    override val confirmButton: TextResource? = StringTexts.of("OK")
    override val dismissButton: TextResource? = null
}
