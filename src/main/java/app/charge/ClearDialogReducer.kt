/*
 * Reducer that closes any open dialog; a null state stays null.
 */
package app.charge

object ClearDialogReducer : Function1<DorvaLinDetailState?, DorvaLinDetailState?> {
    override fun invoke(state: DorvaLinDetailState?): DorvaLinDetailState? {
        return state?.copy(dialog = DialogType.None)
    }
}
