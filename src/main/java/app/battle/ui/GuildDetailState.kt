package app.battle.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import event.EventHelper
import garnora.api.GarnoraApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The win result of a game: its calls (take the prize, the next challenge, a popup's action) and their outcome. */
class GuildDetailState(
    savedState: SavedStateHandle,
    val authStore: LineSdkRepository,
    val repository: GarnoraApi,
    val analytics: EventHelper,
) : ViewModel(), Navigator<CodeListEntry> by NavigatorViewModel() {
    /** The won game's id. */
    val guildId: String = savedState.get<String>("game_id")!!
    val state = MutableStateFlow(UiState<ItemDetail, ErrorCode>())
    val uiState = state

    fun emitEvent(emitEvent: CodeListEntry) = emitNavigateAction(emitEvent)
}
