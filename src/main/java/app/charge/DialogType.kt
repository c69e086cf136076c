package app.charge

/** The detail's dialog: none, or the cancel confirmation, whose answers are Okay and Cancel. */
enum class DialogType { None, CancelConfirm, Okay, Cancel }
