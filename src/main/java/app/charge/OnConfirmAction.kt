/*
 * Reports the dialog of the captured state to onEvent when invoked.
 */
package app.charge

class OnConfirmAction(val onEvent: (DialogType) -> Unit, val state: DorvaLinDetailState) :
    Function0<Unit> {
    override fun invoke() {
        onEvent(state.dialog)
    }
}
