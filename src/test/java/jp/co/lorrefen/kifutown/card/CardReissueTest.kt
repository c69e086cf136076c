/*
 * Checks the reissue offer the home shows when a card nears its total top-up limit. Here the limit
 * is 10,000 and 9,500 is topped up, leaving 500. Choosing the last card option makes the server
 * replace the virtual card with a new one. Raising the limit before the tap makes the server
 * refuse the reissue instead. Cards are compared by reference and by id on PrepaidEndpoints.
 */
package jp.co.lorrefen.kifutown.card

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.PrepaidEndpoints

/** E2: near the total top-up limit the home offers the reissue, which makes a new virtual card. */
@RunWith(RobolectricTestRunner::class)
class CardReissueTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        it.totalLimit = 10_000
        it.topUp(9_500, "クレジットカード")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * beforeTap runs after the home has shown the to-do but before it is opened, so a test can
     * change server state the home has already read.
     */
    private fun chooseVirtualCard(beforeTap: () -> Unit = {}) {
        waitFor("カードのチャージ上限")
        beforeTap()
        rule.onNodeWithText("カードのチャージ上限").performClick()
        waitFor("下記からカードを選んでください")
        // The virtual card is the last option offered; the first leads to the real card.
        rule.onAllNodesWithText("カードを選択する").onLast().performScrollTo().performClick()
    }

    @Test
    fun theVirtualCardIsReissuedWithANewNumberAndTheHomeComesBack() {
        val old = PrepaidEndpoints.card("user-1")!!
        chooseVirtualCard()
        // !== waits until the server holds a different card object. The id check then confirms it
        // is a new card, not the same card stored again.
        rule.waitUntil(10_000) { PrepaidEndpoints.card("user-1") !== old }
        waitFor("カード情報を見る")
        assertNotEquals(old.id, PrepaidEndpoints.card("user-1")!!.id)
    }

    @Test
    fun aCardInGoodStandingIsNotReissued() {
        val old = PrepaidEndpoints.card("user-1")!!
        // The limit is raised after the home has shown the to-do.
        chooseVirtualCard { standin.server.WalletEndpoints.account("user-1").totalLimit = 1_000_000 }
        waitFor("このカードは再発行の必要がありません。")
        assertEquals(old.id, PrepaidEndpoints.card("user-1")!!.id)
    }
}
