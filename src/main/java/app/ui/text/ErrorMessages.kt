package app.ui.text

import app.dialog.DialogModel
import app.text.StringTexts

/**
 * エラーダイアログの共通テンプレート（DialogModel）
 */
object ErrorMessages {
    val operationFailedMessage: DialogModel = DialogModel(
        text = StringTexts.of("操作を受け付けることができませんでした。")
    )
    /**
     * Same text plus a prompt to check the input and state.
     */
    val operationFailedWithInputMessage: DialogModel = DialogModel(
        text = StringTexts.of("操作を受け付けることができませんでした。入力内容や状態を確認してください。")
    )
}
