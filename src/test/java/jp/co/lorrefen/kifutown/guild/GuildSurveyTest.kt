package jp.co.lorrefen.kifutown.guild

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.GuildEndpoints

/** A guild campaign link opens its page; its survey, answered and confirmed, enters the campaign. */
@RunWith(RobolectricTestRunner::class)
class GuildSurveyTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U1")

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Before
    fun seed() {
        GuildEndpoints.reset()
        GuildEndpoints.campaigns["g1"] = GuildEndpoints.Campaign(
            "g1", "ギルド募集", "ギルドの仲間を募集しています。", "s1",
            listOf(GuildEndpoints.Question("q1", "遊んだことはありますか", required = true, choices = listOf("はい", "いいえ"))),
        )
    }

    @After
    fun clear() = GuildEndpoints.reset()

    /**
     * Searches the unmerged tree, so text inside merged buttons or rows is found too.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theLinkLeadsThroughTheSurveyToTheEntry() {
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://guild/g1")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("ギルドの仲間を募集しています。")
        rule.onNodeWithText("応募する").performClick()
        waitFor("遊んだことはありますか")
        rule.onNodeWithText("はい").performClick()
        // はい fills the one required question, so 次 へ goes on to the confirm page.
        rule.onNodeWithText("次 へ").performClick()
        waitFor("回答内容の確認")
        rule.onNodeWithText("この内容で応募する").performClick()
        waitFor("キャンペーンへの応募が")
        assertEquals(mapOf("q1" to "はい"), GuildEndpoints.entriesOf("U1")["g1"])
        // The applied screen's 戻る leads back to the campaign's detail.
        rule.onNodeWithText("戻る").performScrollTo().performClick()
        waitFor("ギルドの仲間を募集しています。")
    }

    @Test
    fun aSurveyThatFailsToLoadOffersARetry() {
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://guild/g1")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("ギルドの仲間を募集しています。")
        // The campaign is removed only after the detail page has loaded, so the detail shows and
        // the survey's own load fails. Once it is put back, the retry loads the survey.
        val campaign = GuildEndpoints.campaigns.remove("g1")!!
        rule.onNodeWithText("応募する").performClick()
        waitFor("再試行")
        GuildEndpoints.campaigns["g1"] = campaign
        rule.onNodeWithText("再試行").performClick()
        waitFor("遊んだことはありますか")
    }

    @Test
    fun aLinkToAnUnknownCampaignSaysSoInItsDialog() {
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://guild/g9")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("キャンペーンが見つかりません")
        // Its close icon leaves the page with its retry, the dialog not coming back.
        rule.onNode(hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // Both conditions must hold at once: the retry page is shown and the dialog's text is
        // gone, so a dialog that reopens keeps the wait from passing.
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("再試行")).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodes(hasText("キャンペーンが見つかりません")).fetchSemanticsNodes().isEmpty()
        }
    }
}
