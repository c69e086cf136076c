package jp.co.lorrefen.kifutown.wallet

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.WalletEndpoints

/** A returning, signed-in user whose wallet the stand-in holds; [seed] fills it before the launch. */
class SignedInWallet(private val seed: (standin.server.WalletAccount) -> Unit) : ExternalResource() {
    override fun before() {
        config.ConfigPrefStore(ApplicationProvider.getApplicationContext()).sessionToken = "user-1"
        WalletEndpoints.reset()
        seed(WalletEndpoints.account("user-1"))
    }
}

@RunWith(RobolectricTestRunner::class)
class WalletHomeTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true)).around(SignedInWallet {
        it.topUp(3000, "クレジットカード")
        it.pay(500, "テスト商店")
        it.handOver(1200)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aReturningUserLandsOnTheWalletHomeWithBalanceToDosAndReceipts() {
        waitFor("利用可能な残高")
        rule.onNodeWithText("2500", substring = true).assertExists()
        rule.onNodeWithText("受取り待ち").assertExists()
        rule.onNodeWithText("テスト商店").assertExists()
        rule.onNodeWithText("-500円").assertExists()
        rule.onNodeWithText("+3,000円").assertExists()
    }
}
