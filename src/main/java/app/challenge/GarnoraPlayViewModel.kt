/*
 * Builds the draw result once, from the game API's current play, and turns the screen's callbacks
 * into navigation actions. With no current play, the state holds only SystemError. Otherwise it
 * holds the attempts, the next reward and two popup queues.
 */
package app.challenge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.amount.Amount
import app.event.Event
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.updateData
import event.EventHelper
import garnora.api.GarnoraApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The draw result, from the round the play screen just sent: play the stage again, or leave. */
class GarnoraPlayViewModel(
    savedState: SavedStateHandle,
    eventHelper: EventHelper,
    garnoraApi: GarnoraApi,
    lineSdkRepository: LineSdkRepository,
) : ViewModel(), Navigator<ChallengeDestination> by NavigatorViewModel() {
    /**
     * The saved state must hold "game_id"; without it, the !! throws when the view model is made.
     */
    private val gameId: String = savedState.get<String>("game_id")!!
    val tracker = eventHelper
    val state = MutableStateFlow(garnoraApi.getCurrentPlay().let { play ->
        if (play == null) UiState(exception = ErrorModel.SystemError)
        else UiState<ItemDetail, ErrorModel>(data = ItemDetail(play.game.attempts, Amount(play.game.nextReward), play.missionRewardPopups, play.popups))
    })

    val navigationHandler = object : ChallengeCallbacks {
        override val onClose: () -> Unit = { emitNavigateAction(ChallengeDestination.Back) }
        override val onAction: () -> Unit = {
            tracker.sendEvent(Event.TGarnoraRestartDraw)
            emitNavigateAction(ChallengeDestination.Detail(gameId))
        }
        override val onErrorRetry: (ErrorModel) -> Unit = { emitNavigateAction(ChallengeDestination.Primary) }
        override val onErrorDismiss: (ErrorModel) -> Unit = { emitNavigateAction(ChallengeDestination.Dismiss) }
        // Mission-reward popups come first. While one is the overlay, closing drops it, and only
        // once that list is empty does closing drop from the other popups. For example, with one
        // mission popup and two others, three closes empty both lists.
        override val onOverlayClose: () -> Unit = {
            state.updateData { it?.run { if (overlay != null) copy(missionRewardPopups = missionRewardPopups.drop(1)) else copy(popups = popups.drop(1)) } }
        }
    }
}
