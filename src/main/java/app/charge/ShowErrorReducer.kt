/*
 * Reducer that sets dialog to DialogType.None on a copy; null stays null.
 */
package app.charge

object ShowErrorReducer : Function1<DorvaLinDetailState?, DorvaLinDetailState?> {
    override fun invoke(state: DorvaLinDetailState?): DorvaLinDetailState? {
        return state?.copy(dialog = DialogType.None)
    }
}
