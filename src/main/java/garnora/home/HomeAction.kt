/*
 * Actions the home emits to its navigator; only OpenGame carries data, the game's id.
 */
package garnora.home

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId

/** Where the game's home leads. */
sealed class HomeAction : ActionMarker {
    data class OpenGame(val gameId: GarnoraGameId) : HomeAction()
    data object RestartEntranceAction : HomeAction()
    data object OpenItems : HomeAction()
}
