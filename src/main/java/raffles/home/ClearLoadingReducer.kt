/*
 * Clears isShowLineDialog on an EntryOpen state; other states are returned as is.
 */
package raffles.home

object ClearLoadingReducer : (RafflesHomeState) -> RafflesHomeState {
    override fun invoke(data: RafflesHomeState) = (data as? RafflesHomeState.EntryOpen)?.copy(
        isShowLineDialog = false
    ) ?: data
}
