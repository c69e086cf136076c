package jp.co.lorrefen.kifutown.home

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.CodeCampaign
import standin.server.CodeCampaignEndpoints
import standin.server.HomeEndpoints
import standin.server.RewardEndpoints
import java.time.LocalDateTime

/** The app home feed after the splash: the user's cards and banner from the server, each opening its link. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * RuleChain runs StandInRule's setup first, then SignedInWallet's block, and both finish
     * before the order-1 rule launches the activity.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1", toWallet = false)).around(SignedInWallet {
        // The balance expected later is the 3000 topped up here; the 500 handed over is checked
        // only through the awaiting-receipt label.
        it.topUp(3000, "銀行振込")
        it.handOver(500)
        val now = LocalDateTime.now()
        // Dates are taken relative to now, so the campaign has started and not ended whenever the
        // test runs.
        CodeCampaignEndpoints.campaigns["f1"] = CodeCampaign("f1", "秋のコードキャンペーン", "あおば書店", 300, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("F1"))
        // The server is down for the first request.
        HomeEndpoints.nextFailure = 500
    })

    /**
     * Unlike the empty compose rule, this one launches MainActivity itself, with no deep link, so
     * the app goes through its splash to the home feed.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theFeedShowsTheUsersCardsAndBannerAndOpensTheirLinks() {
        // The failed first request shows the retry-later dialog; OK must close it before the feed
        // can be pulled.
        waitFor("しばらく時間をおいてから")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("しばらく時間をおいてから", substring = true).assertDoesNotExist()
        // Pulling the feed down loads it again.
        rule.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        // The refresh makes a second request, which succeeds because only the first one was set to
        // fail, so the balance card appears.
        waitFor("残高 3000円")
        rule.onNodeWithText("受取り待ち").assertExists()

        // The banner (the one clickable image without text) opens the user's offer wall in the browser.
        rule.onNode(hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }).performClick()
        // peekNextStartedActivity leaves the intent queued while waiting; nextStartedActivity then
        // takes it off the queue.
        val app = shadowOf(rule.activity.application)
        rule.waitUntil(10_000) { app.peekNextStartedActivity() != null }
        val page = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("${RewardEndpoints.offerWallBase}?user=user-1", page.data.toString())

        // The cards run sideways; the campaign's is further along.
        waitFor("残高 3000円")
        // The only node with a horizontal scroll range is the card row, and scrolling it to the
        // shop name brings the campaign card into view before the click.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).performScrollToNode(hasText("あおば書店"))
        rule.onNodeWithText("秋のコードキャンペーン", substring = true).performClick()
        waitFor("当選金受取コードを入力する")
    }
}

/** The feed's error rules: a reply naming the user invalid wins over its message, and the dialog starts the app over. */
@RunWith(RobolectricTestRunner::class)
class FeedErrorTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U8", toWallet = false)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aUserRestrictedSinceTheLaunchIsToldOnTheNextLoadAndTheAppStartsOver() {
        // With no wallet set up by this class's rules, the feed shows a zero balance once it has
        // loaded.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("残高 0円")).fetchSemanticsNodes().isNotEmpty() }
        // The restriction is added after launch, so only the next load, started by the swipe,
        // meets it.
        standIn.server.signin.restricted += "U8"
        rule.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("しばらく時間をおいてから", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Closing the dialog leads to the restriction message, which is looked for by substring.
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("利用が制限されています", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
