package jp.co.lorrefen.kifutown.transfer

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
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
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true)).around(SignedInWallet {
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
        waitFor("立替え分")
    }

    @Test
    fun receiveAllMovesEveryWaitingTransferIntoTheBalance() {
        openIncomingList()
        rule.onNodeWithText("まとめて受取りに進む").performClick()
        waitFor("送金総額 3,500円")
        rule.onNodeWithText("まとめて受取る").performClick()
        waitFor("受取りが完了しました")
        rule.onNodeWithText("OK").performClick()
        waitFor("受取り待ちの送金はありません")
        assertEquals(3500, WalletEndpoints.account("user-1").balance)
    }
}
