/*
 * Supplies the fixed dialog texts for confirming withdrawal. The title asks whether the user
 * really wants to withdraw, and the body warns that the account can never be restored. The buttons
 * read withdraw and cancel.
 */
package app.withdrawal

import app.dialog.DialogModel
import app.dialog.DialogView
import app.navigation.TextResource
import app.text.StringTexts

object WithdrawalDialogTexts : DialogView {

    /**
     * The model is built once, and each overridden property reads its field.
     */
    private val texts: DialogModel = DialogModel(
        text = StringTexts.of("退会後はアカウントの復元は\n一切できません。"),
        confirmButton = StringTexts.of("退会"),
        dismissButton = StringTexts.of("キャンセル"),
        title = StringTexts.of("本当に退会しますか？")
    )

    override val text: TextResource? get() = texts.text
    override val confirmButton: TextResource? get() = texts.confirmButton
    override val dismissButton: TextResource? get() = texts.dismissButton
    override val title: TextResource? get() = texts.title
}
