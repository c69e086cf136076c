/*
 * The failures of the win result's calls. Each one delegates DialogView to its own DialogModel,
 * which is either a preset or a fixed text.
 */
package app.battle.ui

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What stops the win result's calls, as its dialog tells it. */
enum class ErrorCode(dialog: DialogModel) : DialogView by dialog {
    LineUnauthorizedError(DialogModel(text = StringTexts.of("LINEログインが必要です。"))),
    UnAuthorizedError(DialogModel(text = StringTexts.of("ログインが必要です。"))),
    /**
     * A network connection failure shows the data-load error preset.
     */
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    /**
     * An invalid user and a system error share the generic error message.
     */
    InvalidUserError(DialogModel(text = DialogPresets.errorMessage)),
    SystemError(DialogModel(text = DialogPresets.errorMessage)),
    /**
     * This is the only error for which onErrorClose also leaves the game.
     */
    RestartError(DialogModel(text = StringTexts.of("このゲームは終了しています。"))),
    ActionAnotherGameIsInProgressError(DialogModel(text = StringTexts.of("ほかのゲームが進行中です。"))),
}
