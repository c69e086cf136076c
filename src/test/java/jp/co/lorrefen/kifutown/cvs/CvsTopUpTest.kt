package jp.co.lorrefen.kifutown.cvs

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.CvsEndpoints
import standin.server.WalletEndpoints

@RunWith(RobolectricTestRunner::class)
class CvsTopUpTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet { CvsEndpoints.reset() })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls the semantics tree for up to 10 seconds for any node containing the text; it only
     * waits and does not check that the node is displayed.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFirstRequestGoesThroughTheTutorialStoreAndAmountToTheNumbersPaidAtTheStore() {
        // An exact match, unlike waitFor, so a longer text that contains the same word does not
        // end the wait.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("増やす")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("増やす").performClick()
        // assertIsDisplayed throws until the sheet is on screen, and runCatching turns each
        // attempt into the boolean waitUntil needs.
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("コンビニ").performClick()
        // No request yet: the entrance leads to the tutorial.
        waitFor("コンビニを選ぶ")
        rule.onNodeWithText("コンビニを選ぶ").performClick()
        waitFor("セブン-イレブン")
        rule.onNodeWithText("セブン-イレブン").performClick()
        waitFor("チャージ可能額")
        // Each press adds 1,000, so two presses give the 2,000 the next wait expects.
        rule.onNodeWithText("+1,000").performClick()
        rule.onNodeWithText("+1,000").performClick()
        waitFor("チャージ金額 2,000円")
        rule.onNodeWithText("チャージ金額を決定").performClick()
        waitFor("チャージリクエストしました")
        rule.onNodeWithText("OK").performClick()
        // The detail: the amount and the store's numbers of the issued slip.
        waitFor("第1番号")
        val slip = CvsEndpoints.latest("user-1")!!
        rule.onNodeWithText("2,000").assertExists()
        rule.onNodeWithText(slip.payNo).assertExists()
        // How to pay, further down: the barcode and multi-copy tabs.
        rule.onNode(hasScrollAction(), useUnmergedTree = true).performScrollToNode(hasText("マルチコピー"))
        rule.onNodeWithText("バーコード").assertExists()
        rule.onNodeWithText("マルチコピー").performClick()
        CvsEndpoints.payAtStore("user-1")
        assertEquals(2000, WalletEndpoints.account("user-1").balance)
    }
}

@RunWith(RobolectricTestRunner::class)
class CvsOpenRequestTest {
    /**
     * The seed issues a 4,000 yen FAMILY_MART request before launch, so the home shows it as an
     * open request.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        CvsEndpoints.reset()
        CvsEndpoints.issue("user-1", "FAMILY_MART", 4000)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHomeToDoOfAnOpenRequestConfirmsItThenShowsItsDetailWhereItIsCancelled() {
        waitFor("4,000円のチャージリクエストがあります")
        rule.onNodeWithText("4,000円のチャージリクエストがあります", substring = true).performClick()
        // An open request looked up from home asks first, then shows its detail.
        waitFor("確認する")
        rule.onNodeWithText("確認する").performClick()
        waitFor("お客様番号")
        // The detail's title, and the note that a new request needs this one stopped.
        rule.onNodeWithText("コンビニチャージ").assertExists()
        rule.onNodeWithText("チャージリクエスト作成は1件までです", substring = true, useUnmergedTree = true).assertExists()
        rule.onNodeWithText("チャージリクエストを中止する").performClick()
        waitFor("チャージリクエストを中止しますか？")
        rule.onNodeWithText("中止").performClick()
        waitFor("利用可能な残高")
        assertEquals("CANCELED", CvsEndpoints.latest("user-1")!!.status)
    }
}

@RunWith(RobolectricTestRunner::class)
class CvsPaidRequestTest {
    /**
     * The seed issues a 4,000 yen request and then pays it, so when the app starts the latest slip
     * is paid rather than open.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        CvsEndpoints.reset()
        CvsEndpoints.issue("user-1", "FAMILY_MART", 4000)
        CvsEndpoints.payAtStore("user-1")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun afterAPaidRequestTheStoreSelectStartsANewOneWithNothingToStop() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("増やす")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("増やす").performClick()
        // The add-balance sheet's item (the home also lists the paid slip's receipt as コンビニ).
        val cvsItem = hasText("コンビニ") and hasText("（チャージ）")
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        // Matching both texts selects only the sheet's item, since onNode needs exactly one match.
        rule.onNode(cvsItem).performClick()
        // The paid slip is not reopened (nor offered to be stopped): the user picks a store.
        waitFor("セブン-イレブン")
        rule.onNodeWithText("チャージリクエストを中止する").assertDoesNotExist()
        rule.onNodeWithText("セブン-イレブン").performClick()
        waitFor("チャージ可能額")
        rule.onNodeWithText("+1,000").performClick()
        rule.onNodeWithText("チャージ金額を決定").performClick()
        waitFor("チャージリクエストしました")
        rule.onNodeWithText("OK").performClick()
        waitFor("チャージリクエストを中止する")
        // latest now returns the newly issued request instead of the paid one.
        assertEquals("ISSUED", CvsEndpoints.latest("user-1")!!.status)
    }
}
