/*
 * Models how startup can end when it does not simply succeed. AppConfigConverter returns these as
 * the error side of its result: it maps fetch errors to a variant and builds UpdateAvailableDialog
 * when the app version is below the minimum. The UpdateDialog variants also implement DialogView,
 * so each can be rendered as a dialog. The singleton dialogs read their four texts from a
 * DialogPresets model, and UpdateAvailableDialog builds fixed strings instead.
 */
package splash

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.navigation.StringText
import app.navigation.TextResource

/**
 * Final outcome model for initial setup.
 * Dialog outcomes also describe the dialog to display.
 */
sealed class StartupOutcome {

    /**
     * Has no payload, so every occurrence is equal and can be matched by identity.
     */
    data object InvalidUserError : StartupOutcome()

    /**
     * Null when the outcome comes from an AppError mapping, and filled with the config's
     * maintenance message when the config flags maintenance.
     */
    data class MaintenanceError(val maintenanceText: String? = null) : StartupOutcome()

    /** Base class for all actions resulting in a simple dialog being displayed. */
    sealed class UpdateDialog: StartupOutcome(), DialogView {

        /** Maintenance Dialog (Shows when a network error occurs during config fetch). */
        object MaintenanceDialog : UpdateDialog() {
            /**
             * Read once when the object is first used; each getter below then forwards one field
             * of this model, so all four texts come from the same preset.
             */
            val texts: DialogModel = DialogPresets.dataLoadErrorDialog
            override val title: TextResource? get() = texts.title
            override val text: TextResource? get() = texts.text
            override val confirmButton: TextResource? get() = texts.confirmButton
            override val dismissButton: TextResource? get() = texts.dismissButton
        }

        /** Forced Update Dialog (Shows on remote errors during config fetch). */
        object ForceUpdateDialog : UpdateDialog() {
            /**
             * Uses the server-error preset, so it looks the same as OptionalUpdateDialog and
             * DefaultDialog; callers tell them apart only by type.
             */
            val texts: DialogModel = DialogPresets.serverErrorDialog
            override val title: TextResource? get() = texts.title
            override val text: TextResource? get() = texts.text
            override val confirmButton: TextResource? get() = texts.confirmButton
            override val dismissButton: TextResource? get() = texts.dismissButton
        }

        /** Optional Update Dialog. */
        object OptionalUpdateDialog : UpdateDialog() {
            val texts: DialogModel = DialogPresets.serverErrorDialog
            override val title: TextResource? get() = texts.title
            override val text: TextResource? get() = texts.text
            override val confirmButton: TextResource? get() = texts.confirmButton
            override val dismissButton: TextResource? get() = texts.dismissButton
        }

        /** Specific update required message. */
        class UpdateAvailableDialog(
            message: String,
            val storeUrl: String,
        ) : UpdateDialog() {
            /**
             * Overrides with non-null StringText values, so unlike the preset-backed objects these
             * texts are never null; only the body text uses the constructor message.
             */
            override val title: TextResource = StringText("アップデートのお願い")
            override val text: TextResource = StringText(message)
            override val confirmButton: TextResource = StringText("アップデート")
            override val dismissButton: TextResource = StringText("キャンセル")
        }

        /**
         * Has the same shape as the other singletons and is also backed by the server-error
         * preset.
         */
        object DefaultDialog: UpdateDialog() {
            val texts: DialogModel = DialogPresets.serverErrorDialog
            override val title: TextResource? get() = texts.title
            override val text: TextResource? get() = texts.text
            override val confirmButton: TextResource? get() = texts.confirmButton
            override val dismissButton: TextResource? get() = texts.dismissButton
        }
    }
}
