/*
 * Shows the cached survey answers for one campaign and posts the entry. On success it clears the
 * repository cache and navigates to completion; on failure it shows a message and keeps the cache.
 * The campaign and survey ids come from the saved state.
 */
package guild.content

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guild.data.GuildRepository
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.emitNavigateAction
import app.result.ApiResult
import gm.SurveyAnswer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The answers kept for the campaign, and their entry; entered answers leave the cache. */
class ConfirmViewModel(
    savedState: SavedStateHandle,
    private val guildRepository: GuildRepository,
) : ViewModel(), Navigator<FlowEvent> by NavigatorViewModel() {
    /**
     * If a saved-state key is missing, the empty string is used and passed on as it is.
     */
    private val guildCampaignId: String = savedState["guild_campaign_id"] ?: ""
    private val surveyId: String = savedState["survey_id"] ?: ""
    /**
     * The answers are read once, when the view model is built, so later changes to the cache do
     * not show here. If the cache holds nothing, the list is empty.
     */
    val answers: List<SurveyAnswer> = guildRepository.getCachedCampaign(guildCampaignId).orEmpty()
    private val mutableError = MutableStateFlow<String?>(null)
    /**
     * This is the read-only view of the error; null means none.
     */
    val error: StateFlow<String?> = mutableError

    fun entry() {
        viewModelScope.launch {
            // Only the two ids are sent with the entry.
            when (val result = guildRepository.entryCampaign(guildCampaignId, surveyId)) {
                is ApiResult.ApiResultSuccess -> {
                    // The cache is cleared only after success, so a failed entry keeps the answers
                    // for another try.
                    guildRepository.clearCache()
                    emitNavigateAction(FlowEvent.NavigateToComplete)
                }
                is ApiResult.ApiResultError -> mutableError.value =
                    if (result.error is AppError.SpecificError) "このキャンペーンには応募できません" else "応募できませんでした。時間をおいて再度お試しください"
            }
        }
    }

    /**
     * Leaves the cache as it is.
     */
    fun back() = emitNavigateAction(FlowEvent.Back)
}
