package errors

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView

/** What stops a result screen, as its dialog tells it. */
enum class ErrorModel(dialog: DialogModel) : DialogView by dialog {
    SystemError(DialogModel(text = DialogPresets.errorMessage)),
}
