/*
 * Holds two fixed DialogModel instances for the lottery flow: an expired LINE authentication
 * prompt with login and close buttons, and a notice that obtaining a number failed.
 */
package app.lottery

import app.dialog.DialogModel
import app.text.StringTexts

object LotteryDialogs {

    val expiredAuthDialog = DialogModel(
        title = StringTexts.of("有効期限切れです"),
        text = StringTexts.of("LINE認証の有効期限が切れました。\n再度LINEへログインして、サービスを認証してください。"),
        confirmButton = StringTexts.of("ログインする"),
        dismissButton = StringTexts.of("閉じる")
    )

    /**
     * Only title and text are set here, so the button fields take DialogModel's default values.
     */
    val lotteryFailDialog = DialogModel(
        title = StringTexts.of("抽選番号の獲得ができません"),
        text = StringTexts.of("抽選番号の獲得ができませんでした。再度読み込みを行ってください。")
    )
}
