package jp.co.lorrefen.kifutown.topup

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.PrepaidEndpoints
import standin.server.TopUpEndpoints
import standin.server.WalletAccount
import standin.server.WalletEndpoints

/** A returning user whose waiting KT balance is opened from the wallet home. */
abstract class KtBalanceTestBase(seed: (WalletAccount) -> Unit) {
    /**
     * Order 0 puts this chain outside the Compose rule: StandInRule starts first, SignedInWallet
     * then applies the seed, and only after that does the activity launch.
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet(seed))

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 10 s for any node whose text contains the string; onAllNodes counts several
     * matches as found, where a single-node lookup would fail.
     */
    fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * waitFor matches substrings, but the click needs exactly one node with this exact text, so a
     * second exact match would make the click fail.
     */
    fun openWaitingBalance() {
        waitFor("受取り待ち")
        rule.onNodeWithText("受取り待ち").performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
class KtBalanceTest : KtBalanceTestBase({ it.handOver(20_000) }) {
    @Test
    fun receivesTheWaitingBalanceAsEMoney() {
        openWaitingBalance()
        waitFor("今回受取れる金額")
        // The handed-over 20,000 is offered in full.
        rule.onNodeWithText("20,000").assertExists()
        rule.onNodeWithText("受取る").performClick()
        waitFor("完了しました")
        val wallet = WalletEndpoints.account("user-1")
        assertEquals(20_000, wallet.balance)
        assertEquals(0, wallet.kifuBalance)
    }
}

@RunWith(RobolectricTestRunner::class)
class KtBalanceLimitTest : KtBalanceTestBase({
    /**
     * A total limit of 11,000 with 10,000 already topped up leaves 1,000 of room, so of the 50,000
     * handed over the test expects 1,000 to be shown beside the full amount.
     */
    it.totalLimit = 11_000
    it.topUp(10_000, "クレジットカード")
    it.handOver(50_000)
}) {
    @Test
    fun onlyWhatTheLimitsLetInIsReceivableAndTheNearLimitSheetShows() {
        openWaitingBalance()
        // assertIsDisplayed inside runCatching keeps waiting until the sheet is actually shown,
        // not merely present in the tree as waitFor would accept.
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText("このカードのチャージ上限に到達します。再発行しましょう。").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("50,000").assertExists()
        rule.onNodeWithText("1,000").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class KtBalanceNeedKycTest : KtBalanceTestBase({
    /**
     * 150,000 is above the 100,000 that the test name gives as the point where the identity check
     * notice appears.
     */
    it.handOver(150_000)
    // A real card application already sent: the issuance from the notice shows its completion.
    PrepaidEndpoints.reset()
    PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
    /**
     * The application gets empty personal info and a PIN and is marked submitted.
     */
    PrepaidEndpoints.apply(it.userId, "LITE").apply { personalInfo = kotlinx.serialization.json.buildJsonObject {}; encryptedPin = "pin"; submitted = true }
    PrepaidEndpoints.sync(it.userId)
}) {
    @Test
    fun overOneHundredThousandYenLeadsToTheIdentityCheckNoticeWhoseCardIssuanceEndsAtTheWalletHome() {
        openWaitingBalance()
        waitFor("10万円を超える受取り")
        rule.onNodeWithText("次へ").performClick()
        waitFor("申し込みが完了しました")
        rule.onNodeWithText("閉じる").performClick()
        waitFor("利用可能な残高")
        // Back on the home, the over-100,000 notice is gone.
        rule.onNodeWithText("10万円を超える受取り").assertDoesNotExist()
    }
}

@RunWith(RobolectricTestRunner::class)
class KtBalanceCampaignTest : KtBalanceTestBase({
    it.handOver(20_000)
    /**
     * receiveCampaign is a global on TopUpEndpoints rather than part of the account, so it
     * outlives this test unless it is cleared.
     */
    TopUpEndpoints.receiveCampaign = TopUpEndpoints.ReceiveCampaign("receive_campaigns/spring.png", "キャンペーンを見る", "kifutown://raffles", "receive_spring")
}) {
    // Clears the campaign after each test so that later tests in the same process do not see it.
    @After
    fun endCampaign() { TopUpEndpoints.receiveCampaign = null }

    @Test
    fun theCampaignNoticeAfterReceivingShowsItsPicture() {
        openWaitingBalance()
        waitFor("今回受取れる金額")
        rule.onNodeWithText("受取る").performClick()
        waitFor("キャンペーンを見る")
        rule.onNodeWithText("ホームに戻る").assertExists()
        rule.waitUntil(10_000) { TopUpEndpoints.receiveCampaign!!.imageLoads > 0 }
    }
}
