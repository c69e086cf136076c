package jp.co.lorrefen.kifutown.wallet

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReceiptDetailTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        it.topUp(1000, "ATM入金")
        it.topUp(3000, "銀行振込")
        val order = it.pay(800, "本屋")
        // parentId ties the 200 shipping fee to the 800 order, which is why the detail lists it as
        // related.
        it.pay(200, "送料", parentId = order.id)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aReceiptOfTheHomeOpensItsDetailWithAmountRowsAndRelatedReceipts() {
        waitFor("本屋")
        rule.onNodeWithText("本屋").performScrollTo().performClick()
        waitFor("取引日時")
        // The purchase shows as a debit of -800円.
        rule.onNodeWithText("-800円").assertExists()
        rule.onNodeWithText("利用店舗").assertExists()
        rule.onNodeWithText("取引番号").assertExists()
        // The shipping fee belongs to the same transaction, so it is listed as related.
        rule.onNode(hasScrollToNodeAction()).performScrollToIndex(5)
        rule.onNodeWithText("関連する取引", substring = true).assertExists()
        rule.onNodeWithText("送料").assertExists()
        // The bank top-up has no tie to the order, so it is not listed as related.
        rule.onNodeWithText("銀行振込").assertDoesNotExist()
    }

    @Test
    fun seeAllOpensTheReceiptListWithOlderReceiptsToo() {
        waitFor("すべて見る")
        // The oldest receipt, the 1,000 top-up, is not on the home, so it can only turn up in the
        // full list.
        rule.onNodeWithText("ATM入金").assertDoesNotExist()
        rule.onNodeWithText("すべて見る").performScrollTo().performClick()
        waitFor("取引履歴")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("ATM入金", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Top-ups are shown with a plus sign.
        rule.onNodeWithText("+1,000円", substring = true).assertExists()
    }
}
