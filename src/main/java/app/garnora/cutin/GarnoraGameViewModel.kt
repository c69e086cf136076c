/*
 * Holds one game's id and UI state flow, and forwards refresh, hand picks and event callbacks to a
 * single GarnoraGameHandler built over this view model.
 */
package app.garnora.cutin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.garnora.CodeState
import app.garnora.GarnoraHand
import app.garnora.ResultKtLike
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import event.EventHelper
import garnora.api.GarnoraApi
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId
import kotlinx.coroutines.flow.MutableStateFlow

class GarnoraGameViewModel(
    savedStateHandle: SavedStateHandle,
    val settingsStore: EventHelper,
    internal val garnoraRepository: GarnoraApi,
    internal val lineSdkRepository: LineSdkRepository,
) : ViewModel(), Navigator<ResultKtLike> by NavigatorViewModel() {

    /**
     * The !! throws during construction if the saved state has no game_id.
     */
    internal val gameId: GarnoraGameId = GarnoraGameId(savedStateHandle.get<String>("game_id")!!)
    internal val uiState = MutableStateFlow(CodeState())

    /**
     * This is the same flow instance as uiState, not a snapshot, so writes through either one are
     * shared.
     */
    val uiStateCopy: MutableStateFlow<CodeState> = uiState

    /**
     * Initializers run top to bottom, so gameId and uiState are already set when this is passed
     * in.
     */
    private val handler = GarnoraGameHandler(this)

    val eventHandler: ItemCallbacks get() = handler

    suspend fun refresh() = handler.refresh()

    fun onHand(hand: GarnoraHand) = handler.onHand(hand)
}
