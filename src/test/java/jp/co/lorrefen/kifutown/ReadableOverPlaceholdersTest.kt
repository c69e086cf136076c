/*
 * Drives the app to three screens where art or an animation is drawn over or behind a text, and
 * checks that each of the text's glyphs still shows. Each test stores data in the endpoint
 * objects, opens MainActivity by a deep link, and steps through the screens with tap and waitFor,
 * which poll the semantics tree for up to 10 s. assertReadable captures the text node as a bitmap
 * and asks the node for its TextLayoutResult. It then counts sharp luminance steps inside each
 * character's box, and a character with too few steps fails the test.
 */
package jp.co.lorrefen.kifutown

import android.content.Intent
import android.graphics.Color.luminance
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.linecorp.linesdk.auth.LineLoginApi
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.CodeCampaign
import standin.server.CodeCampaignEndpoints
import standin.server.GuildEndpoints
import standin.server.RaffleState
import java.time.LocalDateTime
import kotlin.math.abs

/** Placeholder art drawn over or behind a text leaves the text readable (the card info guide's pedestal: PrepaidCardInfoTest). */
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ReadableOverPlaceholdersTest {
    /**
     * Order 0 makes StandInRule's before() run ahead of the compose rule. The server settings, the
     * fresh server state and the prefs (terms accepted, onboarding off, U1's session) are
     * therefore in place before any launch.
     */
    @get:Rule(order = 0) val standIn = StandInRule(returningUser = true, signedInAs = "U1")
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    /**
     * setClass pins the component, so the VIEW intent always reaches MainActivity and does not go
     * through intent resolution.
     */
    private fun open(link: String) = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    )

    /**
     * The unmerged tree is searched, so texts inside merged clickable nodes are found too, and a
     * substring match is enough. If no node appears within 10,000 ms, waitUntil throws and the
     * test fails.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Asserts that each of the text's glyphs shows: its box in the text's capture holds edges of ink. */
    private fun assertReadable(text: String, inDialog: Boolean = false) {
        // Lets wall-clock-driven work advance by at least 900 ms before the capture, idling the UI
        // after each pause.
        repeat(3) { Thread.sleep(300); rule.waitForIdle() }
        // hasText here matches the exact text. The dialog filter picks the copy inside a dialog,
        // or the one outside, when the same text is on both layers.
        val node = rule.onAllNodes(hasText(text) and (if (inDialog) hasAnyAncestor(isDialog()) else !hasAnyAncestor(isDialog())), useUnmergedTree = true).onFirst()
        // The capture covers the node's bounds, and the glyph boxes below are read in the same
        // pixel space.
        val image = node.captureToImage().asAndroidBitmap()
        // The semantics action fills the list. single() fails if the node returned no layout or
        // more than one.
        val layout = mutableListOf<TextLayoutResult>().also { node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val hidden = text.indices.filter { i ->
            val box = layout.getBoundingBox(i)
            val ys = box.top.toInt() until minOf(box.bottom.toInt(), image.height)
            // x starts at 1 at least because each pixel is compared with its left neighbour. Both
            // ranges are clamped to the bitmap. Luminance runs from 0 to 1, so dark ink beside a
            // white ground (a step of 1) counts as an edge, while 0.5 beside 0.6 does not.
            val edges = (maxOf(box.left.toInt(), 1) until minOf(box.right.toInt(), image.width)).sumOf { x ->
                ys.count { y -> abs(luminance(image.getPixel(x, y)) - luminance(image.getPixel(x - 1, y))) > 0.3f }
            }
            // A character whose box holds fewer than 4 such steps counts as hidden.
            edges < 4
        }
        // On failure, the message names the text and lists the hidden characters.
        assertTrue("$text: ${hidden.map { text[it] }} hidden", hidden.isEmpty())
    }

    @Test
    fun aCodeCampaignsResultUnderTheFinishEffect() {
        val now = LocalDateTime.now()
        // The campaign is open from yesterday to 5 days ahead, and its code close time is 3 days
        // ahead, so the detail offers code input. Code "1111" is accepted.
        CodeCampaignEndpoints.campaigns["c1"] = CodeCampaign("c1", "春のコードキャンペーン", "みどり商店", 500, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("1111"))
        open("kifutown://alrotix/c1")
        waitFor("コードの入力期限")
        rule.onNodeWithText("コードの入力").performClick()
        waitFor("当選金受取コードを入力してください")
        // The input screen has one editable field. onNode fails if there are more.
        rule.onNode(hasSetTextAction()).performTextReplacement("1111")
        rule.onNodeWithText("コードを送信").performClick()
        waitFor("今回受取れる金額")
        // The result screen's heading is checked once the finish effect has had its time.
        assertReadable("Congratulations!")
    }

    @Test
    fun aGuildsMessageUnderItsExpandImageAndItsWonPageUnderTheFinishEffect() {
        // Clears earlier awards and campaigns. The reset at the end keeps this test's award from
        // reaching other tests.
        GuildEndpoints.reset()
        val campaign = GuildEndpoints.Campaign("g1", "ギルド募集", "ギルドの仲間を募集しています。", "s1", emptyList(), closed = true)
        GuildEndpoints.campaigns["g1"] = campaign
        // A closed campaign with an award for U1 (the signed-in user), due 3 days ahead, makes the
        // guild page offer the won-content button.
        GuildEndpoints.award("U1", "sc1", campaign, LocalDateTime.now().plusDays(3))
        open("kifutown://guild/g1")
        waitFor("当選内容を見る")
        // The campaign message is checked under its expand image before the won page opens.
        assertReadable("ギルドの仲間を募集しています。")
        rule.onNodeWithText("当選内容を見る").performClick()
        waitFor("おめでとうございます")
        assertReadable("おめでとうございます")
        GuildEndpoints.reset()
    }

    @Test
    fun aRaffleTicketsCodeAndTheTotalsCountOverTheirAnimations() {
        // Two draws for LU1 fill the quota of 2. The accepting status lets the raffles list offer
        // its results.
        standIn.server.raffle = RaffleState(seed = 7L, quota = 2).apply {
            friends += "LU1"
            repeat(2) { draw("LU1", "ad-$it") }
            campaignStatus = "RESULT_ACCEPTABLE"
        }
        // Hands the LINE login API an intent with the channel id that StandIn sets for the app and
        // the user LU1, the id the raffle entry is keyed by.
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
        // Takes LU1's first two codes in the entry's order. The test names them blank and win, and
        // checks them as shown in that order.
        val (blank, win) = standIn.server.raffle.entries.getValue("LU1").codes
        open("kifutown://raffles")
        // The first tap opens the result page from the list, and the second opens the first code's
        // result dialog.
        tap("結果を見る")
        waitFor("抽選結果")
        tap("結果を見る")
        waitFor("次の抽選結果を見る")
        assertReadable(blank, inDialog = true)
        tap("次の抽選結果を見る")
        // Gives the step to the next result about 600 ms, idling after each pause, before its
        // button is tapped.
        repeat(3) { Thread.sleep(200); rule.waitForIdle() }
        tap("結果を見る")
        waitFor("当選結果をシェア")
        assertReadable(win, inDialog = true)
        tap("閉じる")
        waitFor("合計の当選金額")
        // The totals dialog counts both tickets, matching the two draws above.
        assertReadable("（全2枚）", inDialog = true)
    }

    private fun tap(text: String) {
        waitFor(text)
        // performScrollTo throws for a node outside a scrollable container. runCatching drops that
        // failure so the click still runs.
        rule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
    }
}
