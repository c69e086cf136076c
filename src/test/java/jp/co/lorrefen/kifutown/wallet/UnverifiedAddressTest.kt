package jp.co.lorrefen.kifutown.wallet

import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.signin.find
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.PrepaidEndpoints

/** A signed-in user whose e-mail address is not verified: the home leads to the address's registration. */
@RunWith(RobolectricTestRunner::class)
class UnverifiedAddressTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        StandIn.server.signin.users.getValue("user-1").emailVerified = false
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "LITE")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for the exact text to appear and then taps it.
     */
    private fun tapWhenShown(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(text).performClick()
    }

    private fun waitForTheAddressPage() = rule.waitUntil(10_000) {
        var page: WebView? = null
        // The view tree is searched on the UI thread, and the WebView found there is carried out
        // through the captured variable.
        rule.runOnUiThread { page = rule.activity.window.decorView.find<WebView>() }
        // Robolectric's WebView shadow records the last URL loaded; the wait ends once that URL is
        // the address-change page.
        page?.let { shadowOf(it).lastLoadedUrl } == "https://login.identity.example/account/email-change"
    }

    @Test
    fun addBalanceOpensTheAidPageOfTheAddress() {
        tapWhenShown("増やす")
        waitForTheAddressPage()
    }

    @Test
    fun theCardInformationsGuideLeadsToTheAddressPage() {
        tapWhenShown("カード情報を見る")
        tapWhenShown("メールアドレス登録へ")
        waitForTheAddressPage()
    }

    @Test
    fun theCardInformationsGuideGoesOnToTheCardLater() {
        tapWhenShown("カード情報を見る")
        tapWhenShown("あとで")
        // Skipping the guide goes on to the card details.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("カード番号", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
