/*
 * Backs the guild campaign detail page. The campaign id is read once from the saved route
 * arguments. load fetches the detail through GuildRepository and the converter, and the outcome
 * replaces a single UiState flow that the page observes. detailState bundles the page's callbacks:
 * they either edit that flow (closing the dialog, expanding) or emit navigation through the
 * delegated Navigator.
 */
package app.guild.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guild.data.GuildRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.result.Result
import cn.UserRepository
import guild.GuildStateConverter
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import jp.co.lorrefen.kifutown.data.guild.dto.SurveyId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.ItemModel
import to.MessageModel

/** The guild detail page of the campaign named by the route's guild_campaign_id. */
class GuildDetailVM(
    savedState: SavedStateHandle,
    private val guildRepository: GuildRepository,
    private val userRepository: UserRepository,
    private val guildStateConverter: GuildStateConverter,
) : ViewModel(), Navigator<ItemDetail> by NavigatorViewModel() {
    /**
     * A missing route argument yields an empty id, which load still sends to the repository.
     */
    private val guildCampaignId: String = savedState["guild_campaign_id"] ?: ""
    private val mutableState = MutableStateFlow(UiState<MessageModel, ItemModel>())
    val state: StateFlow<UiState<MessageModel, ItemModel>> = mutableState

    /**
     * Built once as a val, so the page gets the same lambdas on every recomposition. The dialog's
     * confirm reruns load. onClickAction reads the state at tap time: it opens the scholarship
     * detail when the loaded data has a scholarshipId, and otherwise the survey flow for this
     * campaign and the tapped survey id. Before any successful load the data is null, so the
     * survey flow is chosen.
     */
    val detailState = GuildDetailState(
        title = { "キャンペーン詳細" },
        onClickBack = { emitNavigateAction(ItemDetail.Click) },
        onDismissDialog = { mutableState.update { it.copy(exception = null) } },
        onConfirmDialog = { load() },
        onExpand = { mutableState.update { it.copy(data = it.data?.copy(isExpanded = true)) } },
        onClickReference = { emitNavigateAction(ItemDetail.OpenLink(it)) },
        onClickAction = { surveyId ->
            val scholarshipId = mutableState.value.data?.scholarshipId
            emitNavigateAction(
                if (scholarshipId != null) ItemDetail.ScholarshipDetail(scholarshipId)
                else ItemDetail.SurveyFlow(GuildCampaignId(guildCampaignId), SurveyId(surveyId))
            )
        },
    )

    /**
     * Sets loading and clears any error before the call. On success, a fresh UiState with only the
     * data replaces everything. On failure, the error is set and the previously shown data is
     * kept, so the content stays under the dialog.
     */
    fun load() {
        mutableState.update { it.copy(loading = true, exception = null) }
        viewModelScope.launch {
            val result = guildStateConverter.convert(guildRepository.getGuildDetail(guildCampaignId))
            mutableState.value = when (result) {
                is Result.Success -> UiState(data = result.value)
                is Result.ErrorEvent -> UiState(exception = result.error, data = mutableState.value.data)
            }
        }
    }
}
