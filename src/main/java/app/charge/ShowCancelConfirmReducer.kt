/*
 * Reducer that opens the cancel confirmation dialog on a copy of the state; a null state stays
 * null.
 */
package app.charge

object ShowCancelConfirmReducer : Function1<DorvaLinDetailState?, DorvaLinDetailState?> {
    override fun invoke(state: DorvaLinDetailState?): DorvaLinDetailState? {
        return state?.copy(dialog = DialogType.CancelConfirm)
    }

}
