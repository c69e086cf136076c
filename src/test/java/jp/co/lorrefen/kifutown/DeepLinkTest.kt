package jp.co.lorrefen.kifutown

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A launch by an app link goes through the splash to the link's destination. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * Set by the wallet rule before each test, from the payment it makes.
     */
    private lateinit var receiptId: String

    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        receiptId = it.pay(800, "本屋").id
    })

    /**
     * The activity is launched by each test with its own intent, so this rule starts none.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun aReceiptLinkOpensTheReceiptAboveTheHome() {
        // An explicit class, so the intent reaches MainActivity without intent resolution.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://receipt/$receiptId"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("取引番号")).fetchSemanticsNodes().isNotEmpty() }
        // The receipt shows the 800 paid as a negative amount.
        org.junit.Assert.assertTrue(rule.onAllNodes(hasText("-800円")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aCardInfoLinkTakesTheWalletHomesPathToItsGuideForAnUnverifiedAddress() {
        // The user's unverified email address is what sends the card guide to email registration.
        StandIn.server.signin.users.getValue("user-1").emailVerified = false
        // The card store is cleared first, so the user has only the card issued on the next line.
        standin.server.PrepaidEndpoints.reset()
        standin.server.PrepaidEndpoints.issueCard("user-1", "LITE")
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://prepaid_card_info")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("メールアドレス登録へ")).fetchSemanticsNodes().isNotEmpty() }
    }
}

/** Signed out, the offer wall's link opens no wall: the server answers for no user and the app says the request failed. */
@RunWith(RobolectricTestRunner::class)
class SignedOutLinkTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun anOfferWallLinkShowsTheErrorAndOpensNoWall() {
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://reward")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("しばらく時間をおいてから", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val app = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Drains every activity the app started and checks that none opened the offer wall's
        // address.
        org.junit.Assert.assertTrue(generateSequence { app.nextStartedActivity }.none { it.dataString.orEmpty().startsWith(standin.server.RewardEndpoints.offerWallBase) })
    }
}
