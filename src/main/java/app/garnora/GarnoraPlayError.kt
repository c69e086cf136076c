package app.garnora

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What stops a round, as the play screen's dialog tells it. */
enum class GarnoraPlayError(dialog: DialogModel) : DialogView by dialog {
    LineUnauthorizedError(DialogModel(text = StringTexts.of("LINEログインが必要です。"))),
    GameNotInProgressError(DialogModel(text = StringTexts.of("このゲームは終了しています。"))),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    SystemError(DialogModel(text = DialogPresets.errorMessage)),
}
