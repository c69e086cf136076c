package jp.co.lorrefen.kifutown.wallet

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NotificationEndpoints
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet { account ->
        account.reward(500, "春のキャンペーン")
        NotificationEndpoints.reset()
        // Each news item is dated now minus (16 − i) days: ニュース15 is a day old and the newest,
        // ニュース1 is fifteen days old and the oldest.
        val now = LocalDateTime.now()
        // 15 news, newest first: one page of 10 and an older page of 5.
        (15 downTo 1).forEach { i ->
            NotificationEndpoints.news += NotificationEndpoints.Notification("n$i", "お知らせ", "ニュース$i", now.minusDays(16L - i), "本文$i", null)
        }
        // The message is dated now, later than any news item.
        NotificationEndpoints.messagesOf("user-1") += NotificationEndpoints.Notification("m1", "メッセージ", "特典が届きました", now, "500円分の特典です", null)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Searches the unmerged tree, so text inside merged rows is found too.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aRewardsNoticeLinkOpensTheNotificationsWithPagedNewsMessagesAndDetail() {
        waitFor("春のキャンペーン")
        // performScrollTo brings the home entry on screen before the click.
        rule.onNodeWithText("春のキャンペーン").performScrollTo().performClick()
        waitFor("お知らせを見る")
        rule.onNode(hasText("お知らせを見る"), useUnmergedTree = true).performScrollTo().performClick()
        waitFor("ニュース15")
        // The older page comes once the list is scrolled to its end.
        rule.onNodeWithText("ニュース1", useUnmergedTree = true).assertDoesNotExist()
        // Scrolling to index 10, past the first page of ten, starts the load of the older page.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(10)
        rule.waitUntil(10_000) {
            // Retried inside the wait: index 15 exists only once the older page is in, and
            // runCatching swallows a failed scroll.
            runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToIndex(15) }
            rule.onAllNodes(hasText("ニュース1"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        // The latest of both: the message (posted now) comes before the newest news.
        rule.onNodeWithText("最近", useUnmergedTree = true).performClick()
        waitFor("特典が届きました")
        rule.onNodeWithText("ニュース15", useUnmergedTree = true).assertExists()
        // ニュース5 is expected to be absent from this tab, so it does not list every news item.
        rule.onNodeWithText("ニュース5", useUnmergedTree = true).assertDoesNotExist()
        // The tab, above the rows whose type tag reads the same.
        rule.onAllNodes(hasText("メッセージ"), useUnmergedTree = true).onFirst().performClick()
        waitFor("特典が届きました")
        rule.onNodeWithText("ニュース15", useUnmergedTree = true).assertDoesNotExist()
        rule.onNodeWithText("特典が届きました", useUnmergedTree = true).performClick()
        // Opening the message shows its body.
        waitFor("500円分の特典です")
        // Back from the detail, the tab the user was on.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("特典が届きました")
        // After going back, only the message tab's rows show, not ニュース15.
        rule.onNodeWithText("ニュース15", useUnmergedTree = true).assertDoesNotExist()
    }
}

/** Signed out, the messages tab asks to log in: the stand-in answers an anonymous request for no user. */
@RunWith(RobolectricTestRunner::class)
class SignedOutNotificationsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun theMessagesTabAsksToLogIn() {
        // Seeded before the launch, since no wallet seed runs for this class.
        NotificationEndpoints.reset()
        NotificationEndpoints.news += NotificationEndpoints.Notification("n1", "お知らせ", "ニュース1", LocalDateTime.now(), "本文1", null)
        // A VIEW intent carrying the app's notification deep link, aimed explicitly at
        // MainActivity.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://notification")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("ニュース1"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // onFirst takes the tab, which comes before any row tag with the same text.
        rule.onAllNodes(hasText("メッセージ"), useUnmergedTree = true).onFirst().performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("メッセージを表示するにはログインが必要です")).fetchSemanticsNodes().isNotEmpty() }
    }
}
