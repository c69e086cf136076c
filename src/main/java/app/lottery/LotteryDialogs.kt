package app.lottery

import app.dialog.DialogModel
import app.text.toUiText

object LotteryDialogs {

    /**
     * Two buttons: the primary one is labelled for logging in again, the secondary for closing.
     */
    val expiredAuthDialog = DialogModel(
        title = "有効期限切れです".toUiText(),
        message = "LINE認証の有効期限が切れました。\n再度LINEへログインして、サービスを認証してください。".toUiText(),
        buttonText = "ログインする".toUiText(),
        secondaryButtonText = "閉じる".toUiText()
    )

    /**
     * Only title and message are given; no button texts are set here.
     */
    val lotteryFailDialog = DialogModel(
        title = "抽選番号の獲得ができません".toUiText(),
        message = "抽選番号の獲得ができませんでした。再度読み込みを行ってください。".toUiText()
    )
}
