/*
 * Returns an EntryOpen state with launchAd cleared; any other RafflesHomeState passes through
 * unchanged.
 */
package raffles.home

object ClearErrorReducer : (RafflesHomeState) -> RafflesHomeState {
    override fun invoke(data: RafflesHomeState): RafflesHomeState {
        return when (data) {
            is RafflesHomeState.EntryOpen -> {
                data.copy(launchAd = false)
            }

            else -> data
        }
    }
}
