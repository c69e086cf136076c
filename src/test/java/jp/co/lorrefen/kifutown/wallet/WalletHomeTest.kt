/*
 * Drives MainActivity under Robolectric against the StandIn server's wallet for user-1 and checks
 * what the wallet home shows. At order 0 a RuleChain runs StandInRule, and SignedInWallet then
 * seeds the account. Only after that does the Compose rule at order 1 launch the activity, so the
 * screen reads the seeded data. Screen checks poll the semantics tree with waitUntil instead of
 * assuming when the UI has loaded.
 */
package jp.co.lorrefen.kifutown.wallet

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.WalletEndpoints

/** A returning, signed-in user whose wallet the stand-in holds; [seed] fills it before the launch. */
class SignedInWallet(private val seed: (standin.server.WalletAccount) -> Unit) : ExternalResource() {
    /**
     * Runs before each test of a class that uses it: it resets WalletEndpoints, marks user-1's
     * email verified, then hands user-1's account to seed.
     */
    override fun before() {
        WalletEndpoints.reset()
        // getValue throws if the signin users hold no user-1, so the rule fails before the launch
        // instead of seeding nobody.
        jp.co.lorrefen.kifutown.StandIn.server.signin.users.getValue("user-1").emailVerified = true
        seed(WalletEndpoints.account("user-1"))
    }
}

@RunWith(RobolectricTestRunner::class)
class WalletHomeTest {
    /**
     * Order 0 puts this chain outside the Compose rule, so StandInRule and then the seed finish
     * before MainActivity starts.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        // A top-up of 3,000 less a payment of 500 gives the 2,500 asserted below; the 1,200 from
        // handOver is not part of that figure.
        it.topUp(3000, "銀行振込")
        it.pay(500, "テスト商店")
        it.handOver(1200)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls up to 10 s for a node whose text contains text; onAllNodes yields an empty list
     * instead of failing while nothing matches.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aReturningUserLandsOnTheWalletHomeWithBalanceToDosAndReceipts() {
        waitFor("利用可能な残高")
        // The balance and its unit once, as the app writes amounts.
        rule.onNodeWithText("2,500").assertExists()
        rule.onNodeWithText("円").assertExists()
        // hasText("pt") without substring matches only a node whose whole text is pt.
        assertTrue(rule.onAllNodes(hasText("万円", substring = true) or hasText("pt")).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("受取り待ち").assertExists()
        rule.onNodeWithText("テスト商店").assertExists()
        rule.onNodeWithText("-500円").assertExists()
        rule.onNodeWithText("+3,000円").assertExists()
        // The receipts' icons come from the server.
        val images = coil.Coil.imageLoader(ApplicationProvider.getApplicationContext()).memoryCache!!
        // waitForIdle lets Compose settle on each turn; the wait ends once any cached key contains
        // static/receipt/.
        rule.waitUntil(10_000) { rule.waitForIdle(); images.keys.any { "static/receipt/" in it.key } }
    }

    @Test
    fun addBalanceOpensTheSheetOfTheFourMethods() {
        waitFor("利用可能な残高")
        rule.onNodeWithText("残高を増やす方法を選択").assertIsNotDisplayed()
        rule.onNodeWithText("増やす").performClick()
        // assertIsDisplayed throws until the sheet shows, so runCatching turns it into a condition
        // polled for up to 5 s.
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        listOf("クレジットカード", "セブン銀行ATM", "コンビニ", "もらう").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }
}

@RunWith(RobolectricTestRunner::class)
class WalletHomeLimitTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        // A top-up of exactly the monthly limit of 10,000 puts the account at the limit, and
        // equality counts as reached in WalletRulesTest.
        it.monthlyLimit = 10_000
        it.topUp(10_000, "クレジットカード")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun atTheMonthlyLimitAddBalanceShowsTheLimitDialogInsteadOfTheSheet() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("増やす")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("増やす").performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("チャージ可能額が上限に達しているため、チャージできません。")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("残高を増やす方法を選択").assertIsNotDisplayed()
        rule.onNodeWithText("閉じる").performClick()
        // The dialog counts as closed once no node has the text 閉じる.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("閉じる")).fetchSemanticsNodes().isEmpty() }
    }
}
