package jp.co.lorrefen.kifutown.transfer

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.TransferEndpoints
import standin.server.WalletEndpoints

/** The user's transfers, reached from the wallet home's "waiting" to-do. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        // Reset first so that only these two transfers wait; together they total 3,500.
        TransferEndpoints.reset()
        TransferEndpoints.send("user-1", 1000, "お祝い")
        TransferEndpoints.send("user-1", 2500, "立替え分")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openIncomingList() {
        waitFor("受取り待ち送金（譲渡）")
        rule.onNodeWithText("受取り待ち送金（譲渡）").performClick()
        // The list counts as loaded once the second transfer's title is shown.
        waitFor("立替え分")
    }

    @Test
    fun receiveAllMovesEveryWaitingTransferIntoTheBalance() {
        openIncomingList()
        rule.onNodeWithText("まとめて受取りに進む").performClick()
        // The summary totals both waiting transfers, 1,000 + 2,500.
        waitFor("送金総額 3,500円")
        rule.onNodeWithText("まとめて受取る").performClick()
        waitFor("受取りが完了しました")
        rule.onNodeWithText("OK").performClick()
        waitFor("受取り待ちの送金はありません")
        // After OK the list is empty and the whole 3,500 is in the balance.
        assertEquals(3500, WalletEndpoints.account("user-1").balance)
    }

    @Test
    fun receiveAllWhenNoneFitsUnderTheLimitSaysSoAsReceivingOneDoes() {
        // A 500 limit is below both 1,000 and 2,500, so no transfer fits and receive-all ends with
        // the same refusal text as a single receive.
        WalletEndpoints.account("user-1").balanceLimit = 500
        openIncomingList()
        rule.onNodeWithText("まとめて受取りに進む").performClick()
        waitFor("送金総額 3,500円")
        rule.onNodeWithText("まとめて受取る").performClick()
        waitFor("チャージ上限を超えるため、受取れません。")
    }

    @Test
    fun receiveOneMovesThatTransferAndLeavesTheOtherWaiting() {
        openIncomingList()
        rule.onNodeWithText("立替え分").performClick()
        waitFor("個別で受取る")
        // The detail shows the transfer's deadline before anything is received.
        rule.onNodeWithText("受取り期限", substring = true).assertExists()
        rule.onNodeWithText("個別で受取る").performClick()
        waitFor("受取りが完了しました")
        rule.onNodeWithText("OK").performClick()
        waitFor("送金総額")
        // Waits for the received transfer's row to leave the list while the other one stays.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("立替え分")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("お祝い").assertExists()
        val account = WalletEndpoints.account("user-1")
        // Only the 2,500 transfer is credited, and it is the account's first receipt.
        assertEquals(2500, account.balance)
        assertEquals("立替え分", account.receipts.first().description)
    }

    @Test
    fun aTransferOverTheLimitIsRefusedWithTheLimitsMessage() {
        openIncomingList()
        rule.onNodeWithText("立替え分").performClick()
        waitFor("個別で受取る")
        // The limit drops to 2,000 only after the detail is on screen, so the refusal comes when
        // receiving, since 2,500 is over it.
        WalletEndpoints.account("user-1").balanceLimit = 2_000
        rule.onNodeWithText("個別で受取る").performClick()
        waitFor("チャージ上限を超えるため、受取れません。")
    }
}

/** The received history, a page at a time, reached from the waiting list. */
@RunWith(RobolectricTestRunner::class)
class ReceivedHistoryTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        TransferEndpoints.reset()
        // Each of the twelve transfers is sent and then received at start + i minutes, start being
        // a day ago, so 送金12 is the latest received.
        val start = java.time.LocalDateTime.now().minusDays(1)
        (1..12).forEach { TransferEndpoints.receive("user-1", TransferEndpoints.send("user-1", 100, "送金$it").id, start.plusMinutes(it.toLong())) }
        // One transfer is left waiting alongside the twelve received ones.
        TransferEndpoints.send("user-1", 300, "まだの送金")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun theHistoryLoadsTheNextPageAfterTheFirstAsTheListNearsItsEnd() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("受取り待ち送金（譲渡）")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("受取り待ち送金（譲渡）").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("受取り済み送金履歴")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("受取り済み送金履歴").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("送金12")).fetchSemanticsNodes().isNotEmpty() }
        // The first page ends at 送金3; near it the second page follows, below the rows already shown.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("送金3"))
        // Retries the scroll until 送金1, which comes with the second page, exists to scroll to.
        rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText("送金1")) }.isSuccess }
        val y = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.top }
        // The second page's rows follow the first page's below: 送金2 sits above 送金1.
        assertTrue(y("送金2") < y("送金1"))
        // 送金12, the top row, is no longer among the nodes once the list is scrolled down to its
        // end.
        assertTrue(rule.onAllNodes(hasText("送金12")).fetchSemanticsNodes().isEmpty())
    }
}
