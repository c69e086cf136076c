/*
 * Holds the questionnaire form for one campaign. load fetches the campaign detail, turns its
 * questions into items and refills them from answers cached earlier under the same campaign id.
 * Edits replace an item's answer by key. next checks the required answers and either asks the
 * screen to scroll or caches the filled answers and opens the confirm page.
 */
package guild.questionnaire

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guild.data.GuildRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.emitNavigateAction
import app.result.ApiResult
import gm.SurveyAnswer
import guildlist.GuildItemConverter
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The survey of the campaign named by the route; its answers are kept for the confirm page. */
internal class QuestionnaireViewModel(
    savedState: SavedStateHandle,
    private val guildRepository: GuildRepository,
    private val itemConverter: GuildItemConverter,
) : ViewModel(), Navigator<QuestionnaireEvent> by NavigatorViewModel() {
    /**
     * A missing route argument leaves the id empty, and that empty id is still used for the fetch
     * and the cache.
     */
    private val guildCampaignId: String = savedState["guild_campaign_id"] ?: ""
    private val mutableState = MutableStateFlow(FormState())
    val state: StateFlow<FormState> = mutableState

    val listeners = ViewEventListeners(
        onItemChange = { item, answer ->
            mutableState.update { form -> form.copy(items = form.items.map { if (it.key == item.key) it.copy(answer = answer) else it }) }
        },
        onNextClick = { next() },
        onScrolled = { mutableState.update { it.copy(scroll = ScrollAction.NoOp) } },
        onUp = { emitNavigateAction(QuestionnaireEvent.Up) },
        onRetry = { load() },
    )

    fun load() {
        viewModelScope.launch {
            val result = guildRepository.getGuildDetail(guildCampaignId)
            if (result is ApiResult.ApiResultSuccess) {
                // Cached answers are matched by questionId, which GuildItemConverter copies into
                // each item's key; a question with no cached answer starts blank.
                val cached = guildRepository.getCachedCampaign(guildCampaignId).orEmpty().associate { it.questionId to it.answer }
                // Replacing the whole state also clears any earlier error and pending scroll.
                mutableState.value = FormState(itemConverter.convert(result.value).map { it.copy(answer = cached[it.key] ?: "") })
            } else {
                // A failure only sets the message, and items from an earlier success stay.
                mutableState.update { it.copy(error = "読み込みに失敗しました") }
            }
        }
    }

    /** A required question left blank scrolls to the first such; otherwise the answers are kept and the confirm page opens. */
    private fun next() {
        val items = mutableState.value.items
        // Example: items [optional blank, required blank, required filled] give index 1, so the
        // list scrolls to the second question and nothing is cached.
        val missing = items.indexOfFirst { it.required && it.answer.isBlank() }
        if (missing >= 0) {
            mutableState.update { it.copy(scroll = ScrollAction.AutoScroll(missing)) }
            return
        }
        // Only non-blank answers are cached, so a skipped optional question comes back blank on
        // the next load.
        guildRepository.cacheCampaign(guildCampaignId, ArrayList(items.filter { it.answer.isNotBlank() }.map { SurveyAnswer(it.key, it.answer) }))
        emitNavigateAction(QuestionnaireEvent.Confirm(GuildCampaignId(guildCampaignId)))
    }
}
