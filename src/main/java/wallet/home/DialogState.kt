/*
 * Supplies the two fixed home-screen dialogs, each one forwarding every DialogView member to the
 * DialogModel it was built with.
 */
package wallet.home

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

sealed class DialogState(model: DialogModel) : DialogView by model {

    /** Asks for the app's update; confirming opens the store. */
    object EmptyDialog : DialogState(DialogPresets.updateDialog)

    object NoticeDialog : DialogState(DialogModel(
        title = StringTexts.of("チャージ可能額が上限に達しているため、チャージできません"),
        confirmButton = StringTexts.of("閉じる")
    ))
}
