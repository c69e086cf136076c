/*
 * Contract through which the entrance screen obtains its click handlers.
 */
package garnora.entrance

import app.dialog.DialogKind

interface EntranceCallbacks {
    fun getEnterHandler(): () -> Unit
    fun getKindHandler(): (DialogKind) -> Unit
    fun getNoOpHandler(): (DialogKind) -> Unit
}
