/*
 * Reducer returning a copy with selectedUsageTab set to the given tab; null stays null.
 */
package app.charge

class SelectUsageTabReducer(val tab: UsageTab) : Function1<DorvaLinDetailState?, DorvaLinDetailState?> {
    override fun invoke(state: DorvaLinDetailState?): DorvaLinDetailState? {
        return state?.copy(selectedUsageTab = tab)
    }
}
