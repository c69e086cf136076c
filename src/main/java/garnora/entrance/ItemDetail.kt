/*
 * Destinations the entrance emits to its navigator. Four are singletons; the fifth carries the
 * game to resume.
 */
package garnora.entrance

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId

/** Where the entrance leads. */
sealed class ItemDetail : ActionMarker {
    data object NavigateHome : ItemDetail()
    data object NavigateLogin : ItemDetail()
    data object ShowInfo : ItemDetail()
    data object ShowDetail : ItemDetail()
    /**
     * The game id comes from the status call's in-progress game.
     */
    data class ContinueGame(val gameId: GarnoraGameId) : ItemDetail()
}
