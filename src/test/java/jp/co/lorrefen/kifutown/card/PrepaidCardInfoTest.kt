/*
 * Tests the card info screen reached from the wallet home, covering the card's number, expiry,
 * code, holder and remaining limit. It also covers the first-visit tutorial, the suspend switch
 * and the maintenance dialog. The setup gives the user a Lite card topped up by 12,000, and a
 * carousel item linked to the card info screen. Server state in PrepaidEndpoints and
 * StandIn.server.config supplies the expected values, and is changed mid-test to trigger the
 * server's answers. One test renders natively to count the balance's dark pixels with and without
 * the guide's overlay.
 */
package jp.co.lorrefen.kifutown.card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.PrepaidEndpoints

/** E1: from the wallet home to the card's information, its limits and the suspend switch. */
@RunWith(RobolectricTestRunner::class)
class PrepaidCardInfoTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "LITE")
        it.topUp(12_000, "クレジットカード")
        it.carouselLinks += "kifutown://prepaid_card_info"
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openCardInfo() {
        waitFor("カード情報を見る")
        rule.onNodeWithText("カード情報を見る").performClick()
        waitFor("カード番号")
    }

    /**
     * Scrolls the one scrollable container until a node with the text is in view.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    /**
     * Leaving out scrollable nodes keeps onNode to a single match.
     */
    private fun tap(text: String) = rule.onNode(hasText(text) and !hasScrollAction()).performClick()

    @Test
    fun theCardInfoShowsNumberExpiryCodeHolderAndLimits() {
        openCardInfo()
        val card = PrepaidEndpoints.card("user-1")!!
        // The number is shown in groups of four, separated by spaces.
        rule.onNodeWithText(card.number.chunked(4).joinToString(" ")).assertExists()
        rule.onNodeWithText("${card.expiryMonth} / ${card.expiryYear}").assertExists()
        rule.onNodeWithText(card.securityCode).assertExists()
        rule.onNodeWithText("TARO YAMADA").assertExists()
        scrollTo("ACMEPAYカード ライト")
        // Tapping the card's name opens the view with its remaining monthly amount.
        tap("ACMEPAYカード ライト")
        // 50,000 a month less the 12,000 topped up.
        waitFor("38,000円")
    }

    /** The balance's ink: its dark pixels as the wallet home draws them, with whatever lies over them. */
    private fun balanceInk(): Int {
        rule.waitForIdle()
        // useUnmergedTree finds the text node itself, so the capture covers only the balance.
        val image = rule.onNodeWithText("12,000", useUnmergedTree = true).captureToImage().asAndroidBitmap()
        // A pixel with luminance below 0.4 counts as ink. Anything drawn over the text lightens or
        // hides pixels and lowers the count.
        return (0 until image.width).sumOf { x -> (0 until image.height).count { y -> android.graphics.Color.luminance(image.getPixel(x, y)) < 0.4f } }
    }

    /** The guide's pedestal over the home, shown until the card info is first opened, leaves the balance readable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGuidesPedestalLeavesTheBalanceReadable() {
        waitFor("カード情報を見る")
        // Measured first with the guide shown, then again after a visit to the card info has
        // removed it.
        val underThePedestal = balanceInk()
        openCardInfo()
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("カード情報を見る")
        val whole = balanceInk()
        // The count under the guide must stay above 95 percent of the count without it. For
        // example, 960 of 1,000 passes and 900 fails.
        assertTrue("$underThePedestal of $whole", underThePedestal > whole * 0.95)
    }

    @Test
    fun theHomesCarouselItemOpensTheCardInfoByItsLink() {
        waitFor("カード情報を見る")
        // The carousel's item: a clickable image with rounded corners.
        val noText = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }
        // The item is matched as clickable, without text and with 8 dp rounded corners. Its click
        // is sent as a semantics action.
        rule.onNode(hasClickAction() and noText and SemanticsMatcher.expectValue(SemanticsProperties.Shape, RoundedCornerShape(8.dp))).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("カード番号")
    }

    @Test
    fun theMaintenanceDialogsOkStartsTheAppOver() {
        waitFor("カード情報を見る")
        // With the config unavailable, the next fetch is answered with maintenance.
        StandIn.server.config.unavailable = true
        rule.onNodeWithText("カード情報を見る").performClick()
        waitFor("ただいまメンテナンスを実施しております")
        // Made available again before OK, so the restart gets through.
        StandIn.server.config.unavailable = false
        rule.onNodeWithText("OK").performClick()
        // From the splash through the feed to the wallet again.
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("ただいまメンテナンス", substring = true)).fetchSemanticsNodes().isEmpty() && rule.onAllNodes(hasText("利用可能な残高")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun theTutorialShowsOnTheFirstVisitOnly() {
        // The spaced form of the number is what the screen shows, so that form is what is waited
        // for.
        val number = PrepaidEndpoints.card("user-1")!!.number.chunked(4).joinToString(" ")
        openCardInfo()
        waitFor(number)
        rule.onNodeWithText("カード番号などをタップするとコピーできます").assertExists()
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openCardInfo()
        waitFor(number)
        // The second visit must not show the tutorial hint.
        assertTrue(rule.onAllNodes(hasText("カード番号などをタップするとコピーできます")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun suspendingAskesFirstThenTheServerHoldsTheCardSuspended() {
        openCardInfo()
        rule.onNode(hasScrollAction()).performScrollToNode(isToggleable())
        // The click only asks; the card stays unsuspended on the server until the dialog is
        // confirmed.
        rule.onNode(isToggleable()).performClick()
        assertFalse(PrepaidEndpoints.card("user-1")!!.isSuspended)
        waitFor("カードの利用を一時停止しますか？")
        rule.onNodeWithText("一時停止").performClick()
        rule.waitUntil(10_000) { PrepaidEndpoints.card("user-1")!!.isSuspended }
        assertTrue(PrepaidEndpoints.card("user-1")!!.isSuspended)
    }

    @Test
    fun aCardSuspendedByTheOperatorCannotBeResumedByTheUser() {
        // With the operator's suspension, the server refuses the user's resume with the operator
        // message, and the card stays suspended.
        PrepaidEndpoints.card("user-1")!!.apply { isSuspended = true; operatorSuspended = true }
        openCardInfo()
        rule.onNode(hasScrollAction()).performScrollToNode(isToggleable())
        rule.onNode(isToggleable()).performClick()
        waitFor("カードの利用を再開しますか？")
        rule.onNodeWithText("利用再開").performClick()
        waitFor("このカードは運営により利用が停止されています。")
        assertEquals(true, PrepaidEndpoints.card("user-1")!!.isSuspended)
    }
}
