package app.dialog

/** Errors a screen shows as a dialog whose button starts the app over (reset) or restarts it. */
enum class DialogError(dialog: DialogModel) : DialogView by dialog {
    ResetApp(DialogPresets.serverErrorDialog),
    RestartApp(DialogPresets.maintenanceDialog),
}
