/*
 * Drives the donation flow on MainActivity under Robolectric. The wallet home's banner opens the
 * handover projects, and a project leads through an amount input and a confirm sheet to a thanks
 * page; a reports tab lists the organisers' reports. The rule chain seeds the signed-in wallet and
 * the HandoverEndpoints project before the compose rule launches the activity. Each test then
 * reads the same server-side objects to check balances, receipts and reports.
 */
package jp.co.lorrefen.kifutown.donation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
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
import standin.server.HandoverEndpoints
import standin.server.WalletEndpoints

/** A phone-sized screen, so that the confirm sheet fits whole. */
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class HandoverDonationTest {
    /**
     * Order 0 puts this chain outside the compose rule, so the wallet holds 5000 and project p1
     * exists before MainActivity starts. The block resets HandoverEndpoints before adding p1, so
     * each test sees exactly one project, which the reports test relies on through single().
     */
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        it.topUp(5000, "銀行振込")
        HandoverEndpoints.reset()
        HandoverEndpoints.projects += HandoverEndpoints.Project("p1", "森を守るプロジェクト", "みどりの会", "植樹のための支援を募っています。", thanksMessage = "ご支援ありがとうございます。")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls the unmerged tree for up to 10 seconds until some node's text contains text. It only
     * waits, so a missing text fails with the timeout rather than an assertion.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Other tests' wallet homes show no donation banner. */
    @After
    fun clear() = HandoverEndpoints.reset()

    @Test
    fun theHomeBannerLeadsThroughAProjectToADonationAndItsThanks() {
        waitFor("利用可能な残高")
        // The wallet home's donation banner (an image, the one clickable node without text).
        rule.onNode(hasClickAction() and noText).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("森を守るプロジェクト")
        rule.onNodeWithText("森を守るプロジェクト").performClick()
        waitFor("植樹のための支援を募っています。")
        rule.onNodeWithText("みどりの会").assertExists()
        rule.onNodeWithText("支援に進む").performClick()
        waitFor("現在の残高")
        // The amount field is found as the one node that takes typing. Replacing the text rather
        // than typing into it clears any preset value.
        rule.onNode(hasSetTextAction()).performTextReplacement("1000")
        rule.onNodeWithText("支援する").performClick()
        // A plain text wait would pass too early here, so the confirm button is only tapped once
        // the sheet is on screen.
        waitShown("この内容で決定しますか？")
        rule.onNodeWithText("決定する").performClick()
        waitFor("1,000円を支援しました")
        rule.onNodeWithText("ご支援ありがとうございます。").assertExists()
        // The money left the donor's wallet and the donation has its receipt there.
        val account = WalletEndpoints.account("user-1")
        // The 5000 topped up in the rule minus the 1000 donated leaves 4000, and the donation's
        // receipt carries a negative amount.
        assertEquals(4000, account.balance)
        assertEquals(-1000, account.receipts.first { it.category == "寄付" }.amount)
        // The thanks leads back to the wallet home.
        rule.onNodeWithText("ホームに戻る").performScrollTo().performClick()
        waitFor("利用可能な残高")
    }

    @Test
    fun theReportsTabListsTheOrganisersReportsWithWhatTheirProjectsRaised() {
        // The project is changed after the activity has started but before the reports tab asks
        // for it, so the tab shows these values. The label joins organiser and amount as
        // みどりの会・支援総額 1200円, with no thousands separator.
        HandoverEndpoints.projects.single().apply {
            raised = 1200
            reports += "植樹の一年をふりかえって" to "kifutown://handover_donation/p1"
        }
        waitFor("利用可能な残高")
        rule.onNode(hasClickAction() and noText).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("レポート")
        rule.onNodeWithText("レポート").performClick()
        waitFor("植樹の一年をふりかえって")
        rule.onNodeWithText("みどりの会・支援総額 1200円").assertExists()
        // A report links to its project.
        rule.onNodeWithText("植樹の一年をふりかえって").performClick()
        waitFor("植樹のための支援を募っています。")
    }

    @Test
    fun theInputsCloseIconLeadsBackToTheProject() {
        waitFor("利用可能な残高")
        rule.onNode(hasClickAction() and noText).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("森を守るプロジェクト")
        rule.onNodeWithText("森を守るプロジェクト").performClick()
        waitFor("支援に進む")
        rule.onNodeWithText("支援に進む").performClick()
        waitFor("現在の残高")
        // The close icon: the input's one clickable node without text that takes no typing.
        rule.onNode(hasClickAction() and noText and !hasSetTextAction()).performClick()
        waitFor("植樹のための支援を募っています。")
    }

    /** The sheet's text is composed while it is hidden too: wait until it is on screen. */
    private fun waitShown(text: String) =
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess }

    /**
     * Matches nodes whose semantics config has no Text entry at all. It is declared last but is
     * set up with the instance, before any test runs.
     */
    private val noText = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }
}
