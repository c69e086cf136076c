package wallet.home

import dialog.DialogContent
import app.dialog.DialogModel
import text.asTextResource

sealed class DialogState : DialogContent {

    object EmptyDialog : DialogState(), DialogContent by EmptyDialog

    /**
     * Content is fixed; confirming it only clears the dialog in the home handlers.
     */
    object NoticeDialog : DialogState(), DialogContent by DialogModel(
        title = "チャージ可能額が上限に達しているため、チャージできません".asTextResource(),
        confirmButton = "閉じる".asTextResource()
    )
}
