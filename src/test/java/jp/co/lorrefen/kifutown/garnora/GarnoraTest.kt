package jp.co.lorrefen.kifutown.garnora

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.app.Activity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.GarnoraState

/** The game from a launch by its link: entrance, home, play and the results. */
@RunWith(RobolectricTestRunner::class)
class GarnoraTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun lineLogin(userId: String) {
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", userId))
    }

    /**
     * The state is replaced before launching, so the entrance sees a fresh server. Tests that seed
     * a player do their own reset and call launchByLink directly.
     */
    private fun openEntrance() {
        standIn.server.garnora = GarnoraState()
        launchByLink()
    }

    /**
     * Set by launchByLink. Tests reach the running activity through it to answer the activity it
     * starts.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launchByLink() {
        scenario = ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://garnora"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("はじめる")
        rule.onNodeWithText("はじめる").performClick()
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * runCatching lets nodes that cannot scroll still be tapped where they are.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    @Test
    fun theEntranceSendsAUserWithoutLineToTheLineLoginAndIsReadyAgainAfterIt() {
        // Forgets the channel's LINE login, so the entrance asks for one.
        com.linecorp.linesdk.api.LineAuthServer.forget("1650000000")
        openEntrance()
        waitFor("ログインして参加")
        tap("「山田じゃんけん」利用規約に同意します。")
        tap("プライバシーポリシーに同意します。")
        tap("ログインして参加")
        // The login activity is not run. Its request is answered with RESULT_OK and LU1 as the
        // user id, as a finished LINE login would reply.
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra(LineLoginApi.EXTRA_USER_ID, "LU1"))
        }
        waitFor("はじめる")
    }

    @Test
    fun aLineUserStartsAGameFromTheHome() {
        lineLogin("LU1")
        openEntrance()
        waitFor("チケット 1 枚")
        waitFor("チケット × 1")
        rule.onNodeWithText("プレイ 0 回", substring = true).assertExists()
        rule.onNodeWithText("スタート").performClick()
        waitFor("1回戦 1試合目")
        // Each screen's view event is in the app's log.
        assertEquals(listOf("event s_garnora_home {}", "event s_garnora_play {}"),
            ShadowLog.getLogsForTag("EventHelper").map { it.msg }.filter { it.startsWith("event s_garnora") })
        // A default player starts with one ticket, as the home showed, and スタート spends it.
        assertEquals(0, standIn.server.garnora.players.getValue("LU1").tickets)
    }

    @Test
    fun theHomesItemsOpenTheListOfItems() {
        lineLogin("LU1")
        openEntrance()
        waitFor("チケット × 1")
        rule.onNodeWithText("チケット × 1").performClick()
        waitFor("じゃんけんに1回挑戦できます")
        rule.onNodeWithText("利用期限").assertExists()
    }

    /** Plays the hand that meets the server's next hand (from the seeded random) as [outcome] asks: 1 wins, 0 draws, -1 loses. */
    private fun play(outcome: Int) {
        // The seed is used twice: once here to learn the server's next hand, and once for the
        // server itself, so both draw the same first index. judge then picks the player's hand
        // that gives outcome.
        val seed = 7
        val serverHand = GarnoraState.HANDS[kotlin.random.Random(seed).nextInt(3)]
        standIn.server.garnora.random = kotlin.random.Random(seed)
        val hand = GarnoraState.HANDS.first { standIn.server.garnora.judge(it, serverHand) == outcome }
        rule.onNode(androidx.compose.ui.test.hasContentDescription(hand)).performClick()
    }

    private fun startGame() {
        lineLogin("LU1")
        openEntrance()
        waitFor("スタート")
        rule.onNodeWithText("スタート").performClick()
        waitFor("1回戦 1試合目")
    }

    @Test
    fun aHandTappedWithoutALineLoginCanBeTappedAgainOnceTheErrorIsClosed() {
        startGame()
        com.linecorp.linesdk.api.LineAuthServer.forget("1650000000")
        play(0)
        waitFor("LINEログインが必要です。")
        // Back closes the error, and play reseeds the server so the second tap's draw matches too.
        androidx.test.espresso.Espresso.pressBack()
        lineLogin("LU1")
        play(0)
        waitFor("あいこ")
    }

    @Test
    fun aDrawReplaysTheStageAsItsNextMatch() {
        startGame()
        play(0)
        waitFor("あいこ")
        serversHandIsTurnedOver()
        // A draw keeps the stage and advances the match to 2.
        assertEquals(2, standIn.server.garnora.players.getValue("LU1").game!!.match)
    }

    @Test
    fun aWinClearsTheStageAndTurnsTheServersHandOver() {
        startGame()
        play(1)
        waitFor("かち")
        // A win from stage 1 moves the game to stage 2.
        assertEquals(2, standIn.server.garnora.players.getValue("LU1").game!!.stage)
        serversHandIsTurnedOver()
    }

    /** The opposite hand the screen turns over (the image that is no button) is the one the server played. */
    private fun serversHandIsTurnedOver() =
        rule.onNode(androidx.compose.ui.test.hasContentDescription(GarnoraState.HANDS[kotlin.random.Random(7).nextInt(3)]).and(androidx.compose.ui.test.hasClickAction().not()), useUnmergedTree = true).assertExists()

    @Test
    fun aLossEndsTheGame() {
        startGame()
        play(-1)
        waitFor("まけ")
        serversHandIsTurnedOver()
        assertEquals(false, standIn.server.garnora.players.getValue("LU1").game!!.inProgress)
    }

    @Test
    fun theEntranceContinuesAGameInProgress() {
        lineLogin("LU1")
        standIn.server.garnora = GarnoraState()
        // A game already on the server skips スタート, so the entrance goes straight to stage 3, match
        // 1.
        standIn.server.garnora.players["LU1"] = GarnoraState.Player(game = GarnoraState.Game("g1", stage = 3))
        launchByLink()
        waitFor("3回戦 1試合目")
    }

    @Test
    fun withoutATicketTheHomeSaysSoAndStartsNoGame() {
        lineLogin("LU1")
        standIn.server.garnora = GarnoraState()
        standIn.server.garnora.players["LU1"] = GarnoraState.Player(tickets = 0)
        launchByLink()
        waitFor("チケット 0 枚")
        rule.onNodeWithText("スタート").performClick()
        waitFor("チケットが足りません。")
        // The refusal leaves no game on the server.
        assertEquals(null, standIn.server.garnora.players.getValue("LU1").game)
    }
}
