/*
 * Outcomes of the entrance check, each mapped to one navigation target.
 */
package garnora.entrance

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId

sealed class EntranceResult {
    data object NotLoggedIn : EntranceResult()
    data object GoHome : EntranceResult()
    data class Continue(val gameId: GarnoraGameId) : EntranceResult()
}
