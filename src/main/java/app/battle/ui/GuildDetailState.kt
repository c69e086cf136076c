package app.battle.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.amount.Amount
import app.image.DrawableImageRes
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import cn.UserRepository
import event.EventHelper
import garnora.api.GarnoraApi
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraResultEffectDTO
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The win result of a game, from the round the play screen just sent: its prize and the calls
 * (take the prize, the next challenge, a popup's action) with their outcome.
 */
class GuildDetailState(
    savedState: SavedStateHandle,
    val userRepository: UserRepository,
    val authStore: LineSdkRepository,
    val repository: GarnoraApi,
    val analytics: EventHelper,
) : ViewModel(), Navigator<CodeListEntry> by NavigatorViewModel() {
    /** The won game's id. */
    val guildId: String = savedState.get<String>("game_id")!!
    val state = MutableStateFlow(UiState<ItemDetail, ErrorCode>(data = repository.getCurrentPlay()?.let { play ->
        ItemDetail(
            popups = play.missionRewardPopups,
            challengeCount = play.game.attempts,
            prize = Amount(play.reward),
            image = DrawableImageRes(if (play.resultEffects.firstOrNull()?.wonImageType == GarnoraResultEffectDTO.WonImageType.Big) R.drawable.icons8_trophy else R.drawable.image_result_win),
            nextThing = Amount(play.game.nextReward).takeIf { it.amount > 0 },
            serverPopups = play.popups,
        )
    }))
    val uiState = state
    val listeners = ViewEventListeners(this)

    fun emitEvent(emitEvent: CodeListEntry) = emitNavigateAction(emitEvent)
}
