/*
 * Getters for the congrats screen's restart, reset and two dialog-result handlers.
 */
package app.result

import app.dialog.DialogButton as DialogResult

interface GarnoraCallbacks {
    fun getRestartEntrance(): () -> Unit

    fun getCloseHandler(): (DialogResult) -> Unit

    fun getDismissHandler(): (DialogResult) -> Unit

    fun getResetHandler(): () -> Unit
}
