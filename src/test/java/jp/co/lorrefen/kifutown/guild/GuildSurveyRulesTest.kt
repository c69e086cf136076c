/*
 * Tests the guild survey rules on QuestionnaireViewModel and the guild repository against
 * GuildEndpoints, without any screen. seed resets the endpoints, adds campaign g1 with an optional
 * q0 and a required q1, and clears the repository's kept answers. The view model keeps answers in
 * the repository cache on the way to the confirm page, and entryCampaign posts those kept answers.
 */
package jp.co.lorrefen.kifutown.guild

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.image.AppError
import app.main.AppComponent
import app.result.ApiResult
import em.CampaignErrorCode
import gm.SurveyAnswer
import guild.questionnaire.QuestionnaireViewModel
import guild.questionnaire.ScrollAction
import guildlist.GuildItemConverter
import jp.co.lorrefen.kifutown.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.GuildEndpoints

/** The survey rules: required answers before the confirm page, answers kept to be entered, one entry per campaign. */
@RunWith(RobolectricTestRunner::class)
class GuildSurveyRulesTest {
    /**
     * Lazy, so the repository is first built in seed, after StandIn.server has been read.
     */
    private val repository by lazy { AppComponent(ApplicationProvider.getApplicationContext()).guildRepository.get() }

    @Before
    fun seed() {
        // The value is unused; the read only makes StandIn set itself up before the endpoints are
        // seeded.
        StandIn.server
        GuildEndpoints.reset()
        GuildEndpoints.campaigns["g1"] = GuildEndpoints.Campaign(
            "g1", "ギルド募集", "本文", "s1",
            listOf(
                GuildEndpoints.Question("q0", "ひとこと", required = false),
                GuildEndpoints.Question("q1", "遊んだことはありますか", required = true, choices = listOf("はい", "いいえ")),
            ),
        )
        repository.clearCache()
    }

    @After
    fun clear() = GuildEndpoints.reset()

    @Test
    fun aBlankRequiredAnswerScrollsToItAndKeepsNothing() {
        val viewModel = QuestionnaireViewModel(SavedStateHandle(mapOf("guild_campaign_id" to "g1")), repository, GuildItemConverter())
        viewModel.load()
        // Polls up to 200 times, sleeping 20 ms and running the main looper each time, until the
        // questions load. That is about 4 seconds at most.
        repeat(200) { if (viewModel.state.value.items.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        viewModel.listeners.onNextClick()
        // With q1 blank, the view model scrolls to its index, 1, and keeps nothing.
        assertEquals(ScrollAction.AutoScroll(1), viewModel.state.value.scroll)
        assertNull(repository.getCachedCampaign("g1"))

        viewModel.listeners.onItemChange(viewModel.state.value.items[1], "いいえ")
        viewModel.listeners.onNextClick()
        // The blank optional answer is left out.
        assertEquals(listOf(SurveyAnswer("q1", "いいえ")), repository.getCachedCampaign("g1"))
    }

    @Test
    fun withoutKeptAnswersNothingIsPosted() = runBlocking {
        // seed cleared the cache and nothing was kept since, so the entry fails with SystemError
        // and no entry reaches the server.
        val result = repository.entryCampaign("g1", "s1")
        assertEquals(AppError.SystemError, (result as ApiResult.ApiResultError).error)
        assertTrue(GuildEndpoints.entriesOf("user-1").isEmpty())
    }

    @Test
    fun aCampaignIsEnteredOnce() = runBlocking {
        repository.cacheCampaign("g1", arrayListOf(SurveyAnswer("q1", "はい")))
        assertTrue(repository.entryCampaign("g1", "s1") is ApiResult.ApiResultSuccess)
        // The second entry meets AlreadyEntered and leaves the first entry's answers as they were.
        val again = repository.entryCampaign("g1", "s1")
        assertEquals(AppError.SpecificError(CampaignErrorCode.AlreadyEntered), (again as ApiResult.ApiResultError).error)
        assertEquals(mapOf("q1" to "はい"), GuildEndpoints.entriesOf("user-1")["g1"])
    }
}
