package app.garnora.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import event.EventHelper
import garnora.api.GarnoraApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The lost game's result, from the round the play screen just sent: the attempt count and how to restart. */
class GarnoraViewModel(
    savedState: SavedStateHandle,
    val analytics: EventHelper,
    internal val garnoraApi: GarnoraApi,
    internal val lineSdkRepository: LineSdkRepository,
) : ViewModel(), Navigator<CodeListEntry> by NavigatorViewModel() {
    /** The lost game's id. */
    val gameId: String = savedState.get<String>("game_id")!!
    val vmState = MutableStateFlow(app.navigation.UiState<UiState, ErrorCode>(
        data = garnoraApi.getCurrentPlay()?.let { UiState(it.game.attempts, it.restartType) },
    ))
    val restart = RestartViewModel(this)
}
