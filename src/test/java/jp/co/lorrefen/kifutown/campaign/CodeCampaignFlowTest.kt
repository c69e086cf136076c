/*
 * Walks a code campaign from its deep link in the app. Before each test, campaign c1 with codes
 * "1111" and "2222" is stored. openCodeInput launches the link and steps from the detail to the
 * code input, and send replaces the field's text and submits it. The campaigns map is keyed by id,
 * so a test that stores c1 again replaces the seeded one. A code applies only once, so tests that
 * need two acceptances use both codes.
 */
package jp.co.lorrefen.kifutown.campaign

import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.CodeCampaign
import standin.server.CodeCampaignEndpoints
import standin.server.WalletEndpoints
import java.time.LocalDateTime

/** From a code campaign's link: its detail, the code input, the result with its vibration, share and receive. */
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class CodeCampaignFlowTest {
    /**
     * StandInRule runs first, so U1 is signed in and the launch skips terms and onboarding.
     */
    @get:Rule(order = 0) val standIn = StandInRule(returningUser = true, signedInAs = "U1")
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    /**
     * Set by openCodeInput. The tests that read it call that first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun seed() {
        val now = LocalDateTime.now()
        // Dates relative to now keep the campaign open, with its code close time 3 days ahead. 500
        // is the prize shown on the result and in the share text.
        CodeCampaignEndpoints.campaigns["c1"] = CodeCampaign("c1", "春のコードキャンペーン", "みどり商店", 500, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("1111", "2222"))
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the campaign's link and goes from its detail to the code input. */
    private fun openCodeInput() {
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://alrotix/c1"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("コードの入力期限")
        rule.onNodeWithText("コードの入力").performClick()
        waitFor("当選金受取コードを入力してください")
    }

    private fun send(code: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(code)
        rule.onNodeWithText("コードを送信").performClick()
    }

    @Test
    fun aRefusedCodeShowsItsErrorAndAValidOneLeadsToTheResult() {
        openCodeInput()
        // A refused code keeps the input screen, so the same field can take a valid code right
        // after.
        send("9999")
        waitFor("コードが正しくありません")
        send("1111")
        waitFor("今回受取れる金額")
        rule.onNodeWithText("500").assertExists()
    }

    @Test
    fun theResultSharesAndReceivesIntoTheWaitingBalance() {
        // Read before the code is applied, so the check at the end sees only this test's prize.
        val waiting = WalletEndpoints.account("U1").kifuBalance
        openCodeInput()
        send("2222")
        // The result is ready to act on once its receive button is enabled.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("受取る") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // The floating receive button lies over the share button at the end of the scroll: the share's own click.
        rule.onNodeWithText("抽選結果をシェアする").performSemanticsAction(SemanticsActions.OnClick)
        scenario.onActivity { activity ->
            assertArrayEquals(longArrayOf(100, 200, 150, 400), shadowOf(activity.getSystemService(Vibrator::class.java)).pattern)
            // The share goes through a chooser that wraps the share intent, and its text is built
            // from the campaign name and the amount.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("春のコードキャンペーンで500円を受け取りました", share.getStringExtra(Intent.EXTRA_TEXT))
        }
        rule.onNodeWithText("受取る").performClick()
        waitFor("当選金の受取り方")
        // Confirming the receipt guide leads back to the campaign detail.
        rule.onNodeWithText("OK").performClick()
        waitFor("コードの入力期限")
        // The receipt adds the prize to U1's waiting balance on the server.
        assertEquals(waiting + 500, WalletEndpoints.account("U1").kifuBalance)
    }

    /** A campaign with a popup: a taken code shows it over the result; its button opens its link, its close icon leaves the result. */
    @Test
    fun aTakenCodesPopupOpensItsLinkOrClosesOnItsCloseIcon() {
        val now = LocalDateTime.now()
        // Replaces the seeded c1 with one that carries a popup. Each half of the test uses a
        // different code, since a used code would be refused.
        CodeCampaignEndpoints.campaigns["c1"] = CodeCampaign("c1", "春のコードキャンペーン", "みどり商店", 500, now.minusDays(1), now.plusDays(5), now.plusDays(3), listOf("1111", "2222"),
            CodeCampaign.Popup("みどり商店を友だち追加", "お得な情報をお届けします", "campaigns/c1_popup.png", "友だち追加する", "https://friend.example/midori"))
        openCodeInput()
        send("1111")
        waitFor("みどり商店を友だち追加")
        // The close icon is the one clickable node in the dialog that carries no text.
        rule.onNode(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("みどり商店を友だち追加")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("今回受取れる金額").assertExists()
        // Closing the first scenario means the second launch starts afresh from the link.
        scenario.close()

        openCodeInput()
        send("2222")
        waitFor("友だち追加する")
        rule.onNodeWithText("友だち追加する").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("みどり商店を友だち追加")).fetchSemanticsNodes().isEmpty() }
        val link = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The popup's button opens its link as the started activity's data.
        assertEquals(Uri.parse("https://friend.example/midori"), link.data)
    }

    /** Past the code's close time the detail offers no code input. */
    @Test
    fun pastTheCodeCloseTimeTheDetailOffersNoCodeInput() {
        val now = LocalDateTime.now()
        // The code close time is yesterday, while the campaign itself runs until tomorrow.
        CodeCampaignEndpoints.campaigns["c2"] = CodeCampaign("c2", "冬のコードキャンペーン", "あおば商店", 300, now.minusDays(9), now.plusDays(1), now.minusDays(1), listOf("3333"))
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://alrotix/c2"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("あおば商店")
        // The detail shows the shop, yet the code input button is gone.
        rule.onNodeWithText("コードの入力").assertDoesNotExist()
    }
}
