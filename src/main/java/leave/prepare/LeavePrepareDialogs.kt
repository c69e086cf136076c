/*
 * Holds the dialog model for a negative balance: a title, a message and one close button.
 */
package leave.prepare

import app.dialog.DialogModel
import app.text.StringTexts

/**
 * 退会準備画面のダイアログ
 */
object LeavePrepareDialogs {
    val minusAlertDialog
            = DialogModel(
        title = StringTexts.of("残高がマイナスになっているため退会できません"),
        text = StringTexts.of("速やかにチャージをしてください。残高を0円以上にして、もう一度退会手続きをお試しください。"),
        confirmButton = StringTexts.of("閉じる")
    )
}
