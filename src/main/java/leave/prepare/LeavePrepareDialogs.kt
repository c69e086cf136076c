package leave.prepare

import app.dialog.DialogModel
import text.textOf

/**
 * 退会準備画面のダイアログ
 */
object LeavePrepareDialogs {
    /**
     * Created once on first access of the object, then reused.
     */
    val minusAlertDialog
            = DialogModel(
        title = textOf("残高がマイナスになっているため退会できません"),
        message = textOf("速やかにチャージをしてください。残高を0円以上にして、もう一度退会手続きをお試しください。"),
        button = textOf("閉じる")
    )
}
