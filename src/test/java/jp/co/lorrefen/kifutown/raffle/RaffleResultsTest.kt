/*
 * Drives MainActivity through the raffle results flow under Robolectric, with every server answer
 * coming from the StandInRule server whose raffle, sign-in and wallet state each test seeds first.
 * drawnAndAnnounced builds a RaffleState, draws codes for LU1 and moves the campaign to results.
 * openResults deep-links to the raffle home and taps into the results screen, while tap and
 * waitFor poll the Compose tree by text before acting. The tests then check the ticket dialogs,
 * the totals, receiving and the error dialogs, reading back server and wallet state to confirm
 * what the UI did.
 */
package jp.co.lorrefen.kifutown.raffle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.routes.RaffleRoute
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.signin.rootNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.RaffleState
import standin.server.SigninState
import standin.server.WalletEndpoints

/**
 * The raffle's results, opened from the home's "結果を見る": each code's ticket dialog, the totals
 * with withheld tax, receiving into the wallet and the congrats screen, or by mail on the expensive one.
 */
@RunWith(RobolectricTestRunner::class)
class RaffleResultsTest {
    /**
     * Order 0 makes StandInRule wrap the compose rule, so the server and signed-in user U1 are in
     * place before any activity starts.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U1")

    /**
     * An empty compose rule launches no activity itself; each test starts MainActivity through
     * ActivityScenario only after seeding the server.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * LU1 has drawn [codes] codes and the results are out. Seed 7 gives a blank then a 1等
     * (¥1,000,000); seed 1 a 1等 first; seed 3 a 2等 (¥10,000) first.
     */
    private fun drawnAndAnnounced(seed: Long, codes: Int): List<String> {
        // The wallet is reset before each seeding, so balances and limits set by an earlier run do
        // not carry over.
        WalletEndpoints.reset()
        // Callers pass one or two codes, which stays within the quota of 2; RaffleRulesTest shows
        // a third draw being refused.
        standIn.server.raffle = RaffleState(seed = seed, quota = 2).apply {
            // LU1 must be a friend before draws are allowed, as RaffleRulesTest shows for
            // drawCode.
            friends += "LU1"
            // Each draw gets its own ad id (ad-0, ad-1), because a reused ad view does not pay for
            // another draw.
            repeat(codes) { draw("LU1", "ad-$it") }
            // With RESULT_ACCEPTABLE the home offers 結果を見る, which openResults taps.
            campaignStatus = "RESULT_ACCEPTABLE"
        }
        // Gives the app a LINE login as LU1 before launch; without one, the entrance leads to LINE
        // login instead, as the last test shows.
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
        // Returns LU1's codes in draw order, which the seed notes above follow: for seed 7 the
        // first is the blank.
        return standIn.server.raffle.entries.getValue("LU1").codes
    }

    private fun openResults() = ActivityScenario.launch<MainActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    ).also {
        tap("結果を見る")
        waitFor("抽選結果")
    }

    /**
     * Polls for up to 10 seconds until at least one node carries the text; counting fetched nodes
     * avoids the exception onNode throws on zero or several matches.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        // Taps the first match because texts such as 閉じる or 結果を見る can appear more than once; the
        // scroll sits in runCatching because a node with no scrollable parent cannot be scrolled
        // to and would throw.
        rule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()
    }

    @Test
    fun eachTicketDialogShowsItsCodeAndTheTotalsShowTheWithheldTax() {
        // Seed 7 yields the blank first and the 1等 second, which matches the destructuring order.
        val (blank, win) = drawnAndAnnounced(seed = 7L, codes = 2)
        openResults()
        // Two codes not seen yet: receiving waits until both are.
        rule.onNodeWithText("当選金を受け取る").assert(isNotEnabled())

        // This 結果を見る is the first ticket's button on the results screen, not the home's.
        tap("結果を見る")
        waitFor("次の抽選結果を見る")
        // While the dialog is open the code text appears in two nodes, which shows the dialog
        // belongs to the blank's own code.
        rule.onAllNodesWithText(blank).assertCountEquals(2)
        // The blank's animation comes from the server.
        val animation = "url_${network.NetworkModule.serverUrl}static/raffles/result/lose.json"
        // Waits until Lottie's cache holds a composition under the url_ key built from the server
        // URL, which shows the lose animation was loaded from there; waitForIdle inside the loop
        // lets loading progress between polls.
        rule.waitUntil(10_000) { rule.waitForIdle(); com.airbnb.lottie.model.LottieCompositionCache.getInstance().get(animation) != null }
        tap("次の抽選結果を見る")
        // The next ticket refetches the results; let that land before opening the next one.
        repeat(3) { Thread.sleep(200); rule.waitForIdle() }
        tap("結果を見る")
        waitFor("当選結果をシェア")
        // Two nodes again, now with the winning code, so the second dialog belongs to the second
        // code.
        rule.onAllNodesWithText(win).assertCountEquals(2)
        tap("閉じる")
        // The last ticket leads to the prize total.
        waitFor("合計の当選金額")
        // Closing the total dialog reveals the summary list.
        tap("閉じる")

        waitFor("合計受取り金額")
        // 948,950 is 1,000,000 minus the 51,050 shown as -51,050円; now that both codes have been
        // seen, receiving is enabled.
        rule.onNodeWithText("948,950").assertExists()
        rule.onNodeWithText("1,000,000円").assertExists()
        rule.onNodeWithText("-51,050円").assertExists()
        rule.onNodeWithText("当選金を受け取る").assert(isEnabled())
    }

    @Test
    fun aDrawnCodeIsAnnouncedOnceInTheConfirmCodeDialog() {
        // single() also asserts that exactly one code was drawn.
        val code = drawnAndAnnounced(seed = 1L, codes = 1).single()
        // Set back to RULES_ACCEPTABLE so that the home shows the drawn-code popup instead of
        // offering results.
        standIn.server.raffle.campaignStatus = "RULES_ACCEPTABLE"
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("抽選番号:")
        rule.onAllNodesWithText(code).assertCountEquals(2)
        rule.onNodeWithText("さらに抽選番号を獲得する！").assertExists()
        tap("閉じる")

        // Closed once, the popup stays away after the home reloads.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("抽選番号:")).fetchSemanticsNodes().isEmpty() }
        // The extra idle passes give the home's reload time to finish, so the absence check is not
        // made before a reappearance could happen.
        repeat(3) { Thread.sleep(200); rule.waitForIdle() }
        rule.onNodeWithText("抽選番号:").assertDoesNotExist()
    }

    @Test
    fun receivingPaysThePrizeIntoTheWalletAndShowsTheCongratsWhoseHomeButtonLeavesTheRaffle() {
        // Seed 1 gives a single 1等 of ¥1,000,000.
        drawnAndAnnounced(seed = 1L, codes = 1)
        // Raising the limit to 1,000,000 lets the wallet take 948,950; the next test leaves it as
        // it is, and the payout goes by mail instead.
        WalletEndpoints.account("U1").balanceLimit = 1_000_000
        val scenario = openResults()
        // The first 結果を見る opens the only ticket, the first 閉じる leads to the total, and the second
        // closes the total.
        tap("結果を見る")
        tap("閉じる")
        tap("閉じる")
        tap("当選金を受け取る")

        waitFor("おめでとうございます！")
        rule.onNodeWithText("948,950").assertExists()
        assertEquals(948_950, WalletEndpoints.account("U1").balance)
        assertTrue(standIn.server.raffle.entries.getValue("LU1").received)

        // Confirm: back to the raffle home if it is below (it is not), then the host's confirm.
        tap("ホームに戻る")
        // Waiting for the congrats text to disappear makes sure the navigation has finished before
        // the back stack is read.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("獲得しました！")).fetchSemanticsNodes().isEmpty() }
        scenario.onActivity { activity ->
            val routes = activity.rootNavController().currentBackStack.value.map { it.destination.route }
            // Only the graph root and home remain, so every raffle screen was popped.
            assertEquals(listOf("kifutown_nav_graph", "home"), routes)
        }
    }

    @Test
    fun aPrizeTotalTheWalletCannotTakeIsArrangedByMailOnTheExpensiveCongrats() {
        drawnAndAnnounced(seed = 1L, codes = 1)
        val scenario = openResults()
        tap("結果を見る")
        tap("閉じる")
        tap("閉じる")
        tap("当選金を受け取る")

        waitFor("おめでとうございます！")
        rule.onNodeWithText("948,950").assertExists()
        // When the wallet cannot take the total, the app lands on CongratsExpensive and pays
        // nothing into the wallet.
        scenario.onActivity { assertEquals(RaffleRoute.CongratsExpensive.toRoute(), it.rootNavController().currentDestination?.route) }
        assertEquals(0, WalletEndpoints.account("U1").balance)

        // Its close goes up, out of the congrats.
        tap("閉じる")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("おめでとうございます！")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aPrizeTotalUpTo500kHasNoTaxWithheld() {
        // Seed 3 gives a 2等 of ¥10,000 first, which is below the 500,000 where withholding starts.
        drawnAndAnnounced(seed = 3L, codes = 1)
        openResults()
        tap("結果を見る")
        tap("閉じる")
        tap("閉じる")
        waitFor("合計当選金額")
        rule.onNodeWithText("10,000").assertExists()
        // No 源泉徴収額 row exists at all when nothing is withheld.
        assertEquals(0, rule.onAllNodes(hasText("源泉徴収額")).fetchSemanticsNodes().size)
    }

    @Test
    fun receivedPrizesAreShownAndCannotBeReceivedAgain() {
        drawnAndAnnounced(seed = 1L, codes = 1)
        // Marked received on the server before launch, so the results open already in the received
        // state.
        standIn.server.raffle.entries.getValue("LU1").received = true
        openResults()
        waitFor("1等")
        rule.onNodeWithText("受取り済み").assert(isNotEnabled())
    }

    @Test
    fun receivingWithoutSigningInAsksToLogInAndPaysNothing() {
        // Replacing the sign-in state with a new SigninState leaves the app without U1's session.
        standIn.server.signin = SigninState()
        drawnAndAnnounced(seed = 1L, codes = 1)
        openResults()
        tap("結果を見る")
        tap("閉じる")
        tap("閉じる")
        tap("当選金を受け取る")

        waitFor("当選金の受取りにはログインが必要です")
        // The entry stays unreceived, so no payout happened.
        assertFalse(standIn.server.raffle.entries.getValue("LU1").received)
    }

    @Test
    fun receivingWithoutAnEmailAddressAsksToRegisterOne() {
        // U1 stays signed in but has no email address.
        standIn.server.signin.users.getValue("U1").email = null
        drawnAndAnnounced(seed = 1L, codes = 1)
        openResults()
        tap("結果を見る")
        tap("閉じる")
        tap("閉じる")
        tap("当選金を受け取る")

        waitFor("当選金の受取りにはメールアドレスの登録が必要です")
        assertEquals(0, WalletEndpoints.account("U1").balance)
    }

    @Test
    fun anExpiredLineLoginShowsTheLineAuthDialogInsteadOfResults() {
        drawnAndAnnounced(seed = 1L, codes = 1)
        // Launched directly instead of through openResults, because the token must be cleared
        // after the home loads but before the tap.
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        waitFor("結果を見る")
        standIn.server.signin.lineTokens.clear()
        tap("結果を見る")

        waitFor("LINE認証の有効期限が切れました。\n再度LINEへログインして、サービスを認証してください。")
        rule.onNodeWithText("ログインする").assertExists()
        // The results screen never opens.
        assertEquals(0, rule.onAllNodes(hasText("抽選結果")).fetchSemanticsNodes().size)
    }

    @Test
    fun withoutLineLoginTheEntranceLeadsToLineLoginAndThenToTheHome() {
        // Only the friend entry is seeded: no draws, no results and no LINE login.
        standIn.server.raffle = RaffleState(seed = 1L, quota = 2).apply { friends += "LU1" }
        val scenario = ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        )
        // Both agreements must be ticked before ログインして参加 starts LINE login.
        tap("「サンプル抽選」利用規約に同意します。")
        tap("プライバシーポリシーに同意します。")
        tap("ログインして参加")
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra(LineLoginApi.EXTRA_USER_ID, "LU1"))
        }
        waitFor("抽選番号をもらう")
        // Exactly one LINE token was issued, and it belongs to LU1.
        assertEquals("LU1", standIn.server.signin.lineTokens.values.single().userId)
    }
}
