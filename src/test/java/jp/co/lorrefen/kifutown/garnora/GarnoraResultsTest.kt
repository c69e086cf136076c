package jp.co.lorrefen.kifutown.garnora

import ad.view.AdContainerView
import ad.view.find
import ad.view.waitFor as waitForAd
import ad.view.windowShown
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.review.ReviewManagerFactory
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.ad.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.GarnoraState

/** A whole game from the app's link to each result: win, draw and lose, and where each leads. */
@RunWith(RobolectricTestRunner::class)
class GarnoraResultsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * This is a getter, not a stored value, because startGame replaces the whole GarnoraState, so
     * it reads LU1's current record each time.
     */
    private val player get() = standIn.server.garnora.players.getValue("LU1")

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls the node into view where it can. runCatching drops the failure for nodes outside a
     * scrollable container, and the click happens either way.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /** Opens the game from its link as LINE user LU1 ([player] set up first, tied to [appAccount]) and starts a new game from the home, or goes on with the one in progress. */
    private fun startGame(player: GarnoraState.Player = GarnoraState.Player(), appAccount: String? = null) {
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
        standIn.server.garnora = GarnoraState()
        standIn.server.garnora.players["LU1"] = player
        appAccount?.let { standIn.server.garnora.accounts["LU1"] = it }
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://garnora"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("はじめる")
        rule.onNodeWithText("はじめる").performClick()
        // A player seeded with a game goes straight on with it from the home, so スタート is only
        // tapped for a player with no game.
        if (player.game == null) {
            waitFor("スタート")
            rule.onNodeWithText("スタート").performClick()
        }
        waitFor("回戦")
    }

    /** Plays the hand that meets the server's next hand (from a seeded random) as [outcome] asks: 1 wins, 0 draws, -1 loses. */
    private fun play(outcome: Int) {
        // A fresh Random(7) gives the first hand index, and the server gets another Random(7), so
        // its next draw repeats that index as long as it picks its hand the same way. With the
        // server's hand known, judge chooses which of the player's hands gives outcome.
        val serverHand = GarnoraState.HANDS[kotlin.random.Random(7).nextInt(3)]
        standIn.server.garnora.random = kotlin.random.Random(7)
        val hand = GarnoraState.HANDS.first { standIn.server.garnora.judge(it, serverHand) == outcome }
        rule.onNode(hasContentDescription(hand)).performClick()
    }

    @Test
    fun aWinTakenLeadsToTheCongratsWhichSharesAndAsksForAReview() {
        startGame(appAccount = "U1")
        play(1)
        waitFor("あなたの勝ち！")
        rule.onNodeWithText("1,000円ゲット！", substring = true).assertExists()
        tap("挑戦をやめる")
        waitFor("おめでとうございます！")
        assertEquals(1000, player.totalReward)
        tap("シェアする")
        // Sharing starts a chooser, so the shared text is read from the Intent wrapped in its
        // EXTRA_INTENT.
        val shared = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("じゃんけんで 1000 ポイント獲得！", (shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        // The launch count is read before closing, so the expected +1 shows that closing the
        // congrats is what asks for the review.
        val reviews = ReviewManagerFactory.launches
        tap("閉じる")
        waitFor("はじめる")
        assertEquals(reviews + 1, ReviewManagerFactory.launches)
    }

    @Test
    fun aWinWithoutTheAppsLoginAsksForItBeforeThePrize() {
        startGame()
        play(1)
        waitFor("あなたの勝ち！")
        tap("挑戦をやめる")
        waitFor("賞金の受取りにはログインが必要です")
        // No app account is tied to LU1, so the prize is not taken and the game stays in progress.
        assertEquals(true, player.game!!.inProgress)
    }

    @Test
    fun aWinGoesOnToTheNextChallengeThroughItsStagesCutIn() {
        // Clearing the memory cache first means any stage_2.png key found later was loaded during
        // this test.
        val images = coil.Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache!!.apply { clear() }
        startGame()
        play(1)
        waitFor("次の挑戦に進む")
        tap("次の挑戦に進む")
        // The cut-in's picture of the new stage has come from the server.
        rule.waitUntil(10_000) { rule.waitForIdle(); images.keys.any { it.key.endsWith("static/garnora/stage_2.png") } }
        waitFor("2回戦 1試合目")
    }

    @Test
    fun aPrizeOverTwoMillionLeadsToTheCongratsWithoutSharing() {
        // Starting at stage 7, the win clears it. The prize shown, 4,096,000, is above 2,000,000,
        // so the congrats gives the receiving note and no share button.
        startGame(GarnoraState.Player(game = GarnoraState.Game("g1", stage = 7)), appAccount = "U1")
        play(1)
        waitFor("あなたの勝ち！")
        tap("挑戦をやめる")
        waitFor("4,096,000円ゲットしました！")
        rule.onNodeWithText("受取り方法は", substring = true).assertExists()
        rule.onAllNodes(hasText("シェアする")).fetchSemanticsNodes().let { assertEquals(0, it.size) }
    }

    @Test
    fun aDrawShowsThePrizeAWinWouldBringAndPlaysTheStageAgain() {
        startGame()
        play(0)
        waitFor("よし！もう一度！")
        // A draw at stage 1 shows the same 1,000 a win would bring.
        rule.onNodeWithText("1,000円ゲット！", substring = true).assertExists()
        tap("再挑戦する")
        waitFor("1回戦 2試合目")
        // The replayed match is a chance: its cut-in plays first, then the hand buttons come in.
        rule.onNodeWithText("Chance").assertExists()
        rule.waitUntil(10_000) { rule.onAllNodes(hasContentDescription("Rock")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("Chance")).assertCountEquals(0)
    }

    @Test
    fun aLossCountsTheAttemptAndRestartsWithAnAd() {
        startGame()
        play(-1)
        waitFor("回目の挑戦")
        rule.onNodeWithText("1回目の挑戦").assertExists()
        tap("動画を見てもう一度挑戦")
        rule.waitForIdle()
        lateinit var ad: Intent
        // Robolectric records the started activity instead of running it. Its Intent is kept to
        // start AdActivity by hand and to answer the request with its result.
        scenario.onActivity { ad = shadowOf(it).nextStartedActivityForResult.intent }
        assertEquals(AdActivity::class.java.name, ad.component!!.className)
        // The ad runs as the host runs the started activity: shown, viewable, then closed by its button.
        val adActivity = Robolectric.buildActivity(AdActivity::class.java, ad).setup().get()
        val adView = waitForAd { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find<AdContainerView>(it) } }
        windowShown(adView)
        waitForAd { find<Button>(adView.rootView)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        // The result is read only once AdActivity is finishing, so resultCode and resultIntent are
        // final when they are passed back.
        waitForAd { adActivity.isFinishing.takeIf { it } }
        scenario.onActivity { shadowOf(it).receiveResult(ad, shadowOf(adActivity).resultCode, shadowOf(adActivity).resultIntent) }
        waitFor("1回戦 1試合目")
        // The expected values are one claim from the watched ad, two attempts (the loss's first
        // plus the restart's second) and zero tickets after the restart.
        assertEquals(listOf(1, 2, 0), listOf(player.claims.size, player.attempts, player.tickets))
    }

    @Test
    fun anAdNotWatchedToTheEndStartsNoGame() {
        startGame()
        play(-1)
        waitFor("動画を見てもう一度挑戦")
        tap("動画を見てもう一度挑戦")
        rule.waitForIdle()
        scenario.onActivity { activity ->
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_CANCELED, Intent())
        }
        waitFor("動画を最後まで見ると")
        assertEquals(listOf(0, 1), listOf(player.claims.size, player.attempts))
    }

    @Test
    fun aLossWithATicketLeftRestartsAtOnceAndTheNextLossCountsTheSecondAttempt() {
        startGame(GarnoraState.Player(tickets = 2))
        play(-1)
        waitFor("もう一度挑戦")
        tap("もう一度挑戦")
        waitFor("1回戦 1試合目")
        // With tickets = 2, one is spent by スタート and the other by もう一度挑戦, leaving 0. The second
        // loss then counts attempt 2.
        assertEquals(0, player.tickets)
        play(-1)
        waitFor("2回目の挑戦")
    }

    @Test
    fun aLossWithNoTicketNorAdLeftWaitsForTomorrow() {
        // Three claims already made, with no ticket left after スタート, leave neither a restart
        // ticket nor an ad, so the loss ends the day's play.
        startGame(GarnoraState.Player(claims = mutableSetOf("a", "b", "c")))
        play(-1)
        waitFor("明日も挑戦待ってるよ！")
        rule.onNodeWithText("本日の挑戦は終了しました").performScrollTo().performClick()
        rule.onNodeWithText("明日も挑戦待ってるよ！").assertExists()
        assertEquals(1, player.attempts)
    }
}
