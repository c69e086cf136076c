package app.garnora.cutin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.event.SettingsStore
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId
import kotlinx.coroutines.flow.MutableSharedFlow
import app.line.LineSdkRepository
import garnora.api.GarnoraApi
import app.garnora.CodeState

class GarnoraGameViewModel(
    savedStateHandle: SavedStateHandle,
    private val settingsStore: SettingsStore?,
    private val garnoraRepository: GarnoraApi,
    private val lineSdkRepository: LineSdkRepository,
) : ViewModel(), Navigator<ResultKtLike> by NavigatorViewModel() {

    /**
     * Throws if "game_id" is absent from the saved state, so navigation must always supply it.
     */
    private val gameId: GarnoraGameId = GarnoraGameId(savedStateHandle.get<String>("game_id")!!)
    private val uiState = MutableSharedFlow<CodeState?>()

    val uiStateCopy: MutableSharedFlow<CodeState?> = uiState

    /**
     * Declared last so gameId and uiState are initialized before this is passed out.
     */
    private val handler = GarnoraGameHandler(this)
}
