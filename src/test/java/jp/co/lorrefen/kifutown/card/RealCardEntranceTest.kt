/*
 * Covers the screens between the home's reissue offer and a real card application, and the ways
 * back out of them. Three classes each seed their own server state through SignedInWallet. That
 * state is a virtual card near its 10,000 total limit, either with an open Lite application or
 * with one already submitted. Picking the first option at the reissue leads to the real card. With
 * no application, that shows an intro. With an open application, it goes to the application's
 * to-do list. Each screen is found by its text and waited for up to ten seconds.
 */
package jp.co.lorrefen.kifutown.card

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import org.robolectric.annotation.Config
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.PrepaidEndpoints

/** E3: choosing the real card at the reissue leads through the issuance entrance and the real cards' intro to the cards on offer. */
@RunWith(RobolectricTestRunner::class)
class RealCardEntranceTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        it.totalLimit = 10_000
        it.topUp(9_500, "クレジットカード")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aUserWithoutAnApplicationIsShownTheRealCardsIntro() {
        waitFor("カードのチャージ上限")
        rule.onNodeWithText("カードのチャージ上限").performClick()
        waitFor("下記からカードを選んでください")
        // The first option offered is the real card.
        rule.onAllNodesWithText("カードを選択する").onFirst().performScrollTo().performClick()
        // Without an application, the intro is shown before the cards on offer.
        waitFor("街のお店で使う")
        rule.onNodeWithText("申し込むカードを選択する").performClick()
        waitFor("ACMEPAYカード ライト")
    }

    @Test
    fun onlyAnInvitedUserMayApplyForThePlusCard() {
        // The walk to the cards on offer is reused as this test's start.
        aUserWithoutAnApplicationIsShownTheRealCardsIntro()
        val apply = rule.onAllNodes(hasText("このカードを申し込む") and hasClickAction())
        // The first offer is enabled and the second is disabled.
        apply[0].performScrollTo().assertIsEnabled()
        apply[1].performScrollTo().assertIsNotEnabled()
    }

    @Test
    fun applyingForTheLiteCardOpensItsToDoList() {
        aUserWithoutAnApplicationIsShownTheRealCardsIntro()
        rule.onAllNodes(hasText("このカードを申し込む") and hasClickAction())[0].performScrollTo().performClick()
        waitFor("お客さま情報の入力")
        // A new Lite application starts with two items to complete.
        rule.onNodeWithText("残り2項目").assertExists()
    }
}

/** E4 (complete): an application under the operator's check leads from the home's to-do to the completion page, which closes home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppliedCardTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        // A submitted but unshipped application is what the home shows as under check.
        PrepaidEndpoints.apply(it.userId, "LITE").apply { personalInfo = kotlinx.serialization.json.buildJsonObject {}; encryptedPin = "pin"; submitted = true }
        PrepaidEndpoints.sync(it.userId)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theConfirmingApplicationShowsItsCompletionPage() {
        waitFor("申し込み内容を確認しています")
        rule.onNodeWithText("申し込み内容を確認しています", substring = true).performClick()
        waitFor("申し込みが完了しました")
        // Closing the completion page goes back to the home.
        rule.onNodeWithText("閉じる").performClick()
        waitFor("カード情報を見る")
    }
}

/** E3: an application opened from the reissue is left back to the home, by its stop or its close. */
@RunWith(RobolectricTestRunner::class)
class RealCardFromReissueTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        // With a Lite application already open, the reissue's first option goes to that
        // application instead of the intro.
        PrepaidEndpoints.apply(it.userId, "LITE")
        it.totalLimit = 10_000
        it.topUp(9_500, "クレジットカード")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openTheApplicationFromTheReissue() {
        waitFor("カードのチャージ上限")
        rule.onNodeWithText("カードのチャージ上限").performClick()
        waitFor("下記からカードを選んでください")
        rule.onAllNodesWithText("カードを選択する").onFirst().performScrollTo().performClick()
        waitFor("カードの申し込みを中止する")
    }

    @Test
    fun stoppingOrClosingTheApplicationReturnsToTheHome() {
        openTheApplicationFromTheReissue()
        // The close arrow: the one button without a text.
        rule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        waitFor("カード情報を見る")
        openTheApplicationFromTheReissue()
        // performScrollTo brings the stop button on screen before the click.
        rule.onNodeWithText("カードの申し込みを中止する").performScrollTo().performClick()
        waitFor("カードの申し込みを中止しますか？")
        rule.onNodeWithText("中止").performClick()
        waitFor("カード情報を見る")
    }
}
