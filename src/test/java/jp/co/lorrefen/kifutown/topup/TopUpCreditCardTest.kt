package jp.co.lorrefen.kifutown.topup

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.TopUpEndpoints
import standin.server.WalletEndpoints
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TopUpCreditCardTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        TopUpEndpoints.reset()
        // 30,000 is the ceiling that anAmountOverTheMonthlyLimitIsRefusedBeforeCharging checks
        // against.
        it.monthlyLimit = 30_000
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Home → 増やす → クレジットカード → the registration form. */
    private fun openRegistrationForm() {
        waitFor("利用可能な残高")
        rule.onNodeWithText("増やす").performClick()
        // The method sheet is waited for until it is displayed, not just composed, before a choice
        // is clicked.
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("残高を増やす方法を選択").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("クレジットカード").performClick()
        waitFor("クレジットカード登録")
    }

    /** The registration form, filled in and sent. */
    private fun registerCard(number: String, expire: String = "12/39", cvc: String = "123") {
        openRegistrationForm()
        // Fields are taken by their order on the form: number, then expiry, then security code, so
        // reordering the form breaks this helper.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(number)
        fields[1].performTextInput(expire)
        fields[2].performTextInput(cvc)
        rule.onNodeWithText("登録する").performClick()
    }

    private fun enterAmount(amount: String) {
        waitFor("チャージ金額の入力")
        // The first text field on the amount screen is the amount.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(amount)
    }

    private fun chargeAndConfirm() {
        rule.onNodeWithText("チャージする").performClick()
        waitFor("クレジットカードからチャージしますか？")
        // With the confirmation open there are two "チャージする" nodes; index 1 is taken as the
        // dialog's button, which relies on the dialog coming after the screen's button in the
        // tree.
        rule.onAllNodesWithText("チャージする")[1].performClick()
    }

    /** The browser the 3-D Secure step opened in, then back to the app. */
    private fun comeBackFrom3DSecure(pass: Boolean) {
        // Robolectric records the activities the app starts instead of launching them; the wait
        // ends once the 3-D Secure browser intent is recorded, and the next line takes it from
        // that queue.
        rule.waitUntil(10_000) { shadowOf(rule.activity.application).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(rule.activity.application).nextStartedActivity
        // Requesting the intent's URL directly plays the part of passing the check in the browser;
        // when pass is false the URL is never requested.
        if (pass) URL(intent.data.toString()).readText()
        // Going to STARTED and then back to RESUMED pauses and resumes the activity, as when the
        // user returns from the browser.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun registersACardAndTopsUpThroughThe3DSecureStep() {
        registerCard("4242 4242 4242 4242")
        // The registered card is shown masked down to its last four digits.
        waitFor("************4242")
        enterAmount("5000")
        chargeAndConfirm()
        comeBackFrom3DSecure(pass = true)
        waitFor("チャージが完了しました")
        val wallet = WalletEndpoints.account("user-1")
        // The 5,000 charge lands on the balance in full, and the card is the receipt's
        // description.
        assertEquals(5000, wallet.balance)
        assertEquals("クレジットカード", wallet.receipts.first().description)
        rule.onNodeWithText("閉じる").performClick()
        waitFor("利用可能な残高")
    }

    @Test
    fun comingBackWithoutPassing3DSecureShowsTheCardErrorAndTopsNothingUp() {
        registerCard("4242 4242 4242 4242")
        enterAmount("5000")
        chargeAndConfirm()
        comeBackFrom3DSecure(pass = false)
        waitFor("クレジットカードでのチャージに失敗しました。")
        // When the URL was never requested, the charge is reported as failed and the balance stays
        // 0.
        assertEquals(0, WalletEndpoints.account("user-1").balance)
    }

    /** The icon beside the security code's label opens its help and sends nothing. */
    @Test
    fun theSecurityCodesIconOpensItsHelp() {
        openRegistrationForm()
        // Matches nodes that carry neither text nor editable text, so the icon is picked rather
        // than the label or the input field.
        val untitled = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config }
        // Searched in the unmerged tree, where the icon is its own clickable node beside the
        // label.
        rule.onNode(hasClickAction() and untitled and hasAnySibling(hasText("セキュリティコード")), useUnmergedTree = true).performClick()
        rule.waitForIdle()
        // The help page opens as a started activity, and its data must be the security-code help
        // URI.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(app.help.HelpLink.AboutSecurityCode.uri, opened.data)
        rule.onNodeWithText("クレジットカード登録").assertIsDisplayed()
    }

    @Test
    fun aDeclinedCardIsShownAsUnavailable() {
        registerCard("4000 0000 0000 0002")
        waitFor("このクレジットカードはご利用いただけません。")
    }

    @Test
    fun theGatewaysExpiryErrorIsShownAsAWrongExpiry() {
        registerCard("4242 4242 4242 4242", expire = "01/20")
        waitFor("有効期限が正しくありません。")
    }

    @Test
    fun anAmountOverTheMonthlyLimitIsRefusedBeforeCharging() {
        registerCard("4242 4242 4242 4242")
        // 40,000 is above the 30,000 monthly limit from the seed, so the error shows before
        // anything is charged.
        enterAmount("40000")
        waitFor("30,000円以下の金額を入力してください。")
        // Matching on the click action as well picks the button and not other text that reads the
        // same.
        rule.onNode(hasText("チャージする") and hasClickAction()).assertIsNotEnabled()
    }

    @Test
    fun nearTheTotalLimitTheInputOffersTheReissueSheet() {
        // Set after the activity has started but before the amount screen loads: 9,000 already
        // topped up against a total limit of 10,000 leaves 1,000 of room, which is expected to
        // raise the reissue sheet.
        WalletEndpoints.account("user-1").apply { topUp(9000, "銀行振込"); totalLimit = 10_000 }
        registerCard("4242 4242 4242 4242")
        val sheet = rule.onNodeWithText("このカードのチャージ上限に到達します。", substring = true)
        rule.waitUntil(10_000) { runCatching { sheet.assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("やめておく").performClick()
        // "やめておく" is expected to close the sheet, so the wait runs until the sheet is no longer
        // displayed.
        rule.waitUntil(5_000) { runCatching { sheet.assertIsNotDisplayed() }.isSuccess }
    }

    @Test
    fun deletingTheCardLeadsBackToTheRegistration() {
        registerCard("4242 4242 4242 4242")
        // After registration the card screen offers "カードを変更", which leads to the deletion prompt.
        waitFor("カードを変更")
        rule.onNodeWithText("カードを変更").performClick()
        waitFor("クレジットカードを削除しますか？")
        rule.onNodeWithText("削除").performClick()
        waitFor("クレジットカード登録")
    }
}
