/*
 * Maps each reason a restart can fail to the dialog the lose result shows. Each constant takes its
 * `DialogModel` and, through `by dialog`, answers every `DialogView` member from it.
 * `RestartViewModel` picks the constant from the API's error codes.
 */
package app.garnora.ui

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.text.StringTexts

/** What stops a restart, as the lose result's dialog tells it. */
enum class ErrorCode(dialog: DialogModel) : DialogView by dialog {
    LineUnauthorizedError(DialogModel(text = StringTexts.of("LINEログインが必要です。"))),
    TicketInsufficientError(DialogModel(text = StringTexts.of("チケットが足りません。"))),
    AnotherGameIsInProgressError(DialogModel(text = StringTexts.of("ほかのゲームが進行中です。"))),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    SystemError(DialogModel(text = DialogPresets.errorMessage)),
}
