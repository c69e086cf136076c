/*
 * Drives the card application and activation screens end to end in MainActivity, reading and
 * changing the server's prepaid state through PrepaidEndpoints between UI steps. Each class chains
 * StandInRule around SignedInWallet. That block resets PrepaidEndpoints and seeds a virtual card,
 * plus either an open Lite application or one already shipped. The compose rule at order 1 then
 * launches the activity on that state. Steps are found by their visible text and polled with
 * waitUntil for up to ten seconds each.
 */
package jp.co.lorrefen.kifutown.card

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.wallet.SignedInWallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.PrepaidEndpoints

/** E4: a Lite application from the home's to-do: personal info, PIN, confirm, complete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CardApplyFlowTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        // A Lite application with nothing filled in yet puts the in-progress to-do on the home.
        PrepaidEndpoints.apply(it.userId, "LITE")
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * substring = true lets the wait match text that is only part of a longer node's text.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The scroll is tried and any failure ignored, so nodes outside a scrollable container can
     * still be clicked.
     */
    private fun SemanticsNodeInteraction.scrolled() = apply { runCatching { performScrollTo() } }

    private fun tap(text: String) = rule.onNodeWithText(text).scrolled().performClick()

    /** Types into the form's text fields in their order on the screen. */
    private fun type(vararg texts: String) = texts.forEachIndexed { i, text ->
        if (text.isNotEmpty()) rule.onAllNodes(hasSetTextAction())[i].scrolled().performTextInput(text)
    }

    @Test
    fun aLiteApplicationGoesFromTheToDoListToItsCompletion() {
        waitFor("申し込み手続きが途中です")
        rule.onNodeWithText("申し込み手続きが途中です", substring = true).performClick()
        // Two items remain: the personal info and the PIN, both tapped below.
        waitFor("残り2項目")
        tap("お客さま情報の入力")
        waitFor("生年月日(西暦)")
        type("山田", "太郎", "ヤマダ", "タロウ", "1990", "4", "1", "YAMADA", "TARO", "1000001")
        // The postal search fills in the address for the code typed, which the wait on the town
        // name confirms.
        tap("検索")
        waitFor("千代田区千代田")
        // Eleven empty strings skip to the twelfth text field, which takes the street number.
        type("", "", "", "", "", "", "", "", "", "", "", "1-1")
        tap("選択してください")
        tap("会社員")
        tap("次へ")
        waitFor("残り1項目")
        // The server's stored personal info is read right after the step, to check what the form
        // sent.
        val info = PrepaidEndpoints.issuance("user-1")!!.personalInfo!!
        // The values are JSON elements, so toString keeps the quotes that trim then removes.
        assertEquals("Tokyo", info["prefectures"]!!.toString().trim('"'))
        // The card holder is the roman name entered.
        assertEquals("TARO YAMADA", info["cardHolderName"]!!.toString().trim('"'))
        tap("暗証番号の設定")
        type("1234")
        tap("次へ")
        waitFor("確認のためもう一度入力")
        // A mismatched confirmation must be refused with its error before the right PIN is
        // accepted.
        type("1243")
        tap("次へ")
        waitFor("暗証番号が一致しません")
        // onNode needs a single match, so only one text field may be on screen at this point.
        rule.onNode(hasSetTextAction()).performTextClearance()
        type("1234")
        tap("次へ")
        waitFor("入力内容の確認へ")
        tap("入力内容の確認へ")
        // The confirm page shows the postal code with a hyphen, though it was typed as seven
        // digits.
        waitFor("100-0001")
        rule.onNodeWithText("お客さま情報を修正する").assertExists()
        tap("申し込む")
        waitFor("申し込みが完了しました")
        assertTrue(PrepaidEndpoints.issuance("user-1")!!.submitted)
    }

    @Test
    fun stoppingTheApplicationRemovesItOnceConfirmed() {
        waitFor("申し込み手続きが途中です")
        rule.onNodeWithText("申し込み手続きが途中です", substring = true).performClick()
        // tapWhenShown waits for the stop button first, since the to-do list may still be loading.
        tapWhenShown("カードの申し込みを中止する")
        waitFor("カードの申し込みを中止しますか？")
        // Cancelling the dialog must leave the application on the server.
        tap("キャンセル")
        assertTrue(PrepaidEndpoints.issuance("user-1") != null)
        tap("カードの申し込みを中止する")
        tapWhenShown("中止")
        // The application's removal is polled on the server, not assumed at the moment of the tap.
        rule.waitUntil(10_000) { PrepaidEndpoints.issuance("user-1") == null }
        waitFor("カード情報を見る")
    }

    private fun tapWhenShown(text: String) { waitFor(text); tap(text) }
}

/** E4: a shipped card is activated with the code sent along with it, from the home's to-do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CardActivationFlowTest {
    @get:Rule(order = 0)
    val standIn: RuleChain = RuleChain.outerRule(StandInRule(returningUser = true, signedInAs = "user-1")).around(SignedInWallet {
        PrepaidEndpoints.reset()
        PrepaidEndpoints.issueCard(it.userId, "VIRTUAL")
        PrepaidEndpoints.apply(it.userId, "LITE").apply {
            // The application is already submitted and shipped, with a card holder name, so the
            // home shows it as being prepared and the card info later shows that name.
            personalInfo = kotlinx.serialization.json.buildJsonObject { put("cardHolderName", kotlinx.serialization.json.JsonPrimitive("TARO YAMADA")) }
            encryptedPin = "1234"; submitted = true; shipped = true
        }
        PrepaidEndpoints.sync(it.userId)
    })

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theCodeSentWithTheCardActivatesIt() {
        waitFor("ただいまカード発行の準備中です")
        rule.onNodeWithText("ただいまカード発行の準備中です", substring = true).performClick()
        waitFor("認証コードを入力してください")
        // The code is read from the server's issuance, so the test types the one code it accepts.
        rule.onNode(hasSetTextAction()).performTextInput(PrepaidEndpoints.issuance("user-1")!!.activationCode)
        rule.onNodeWithText("利用を開始する").performClick()
        waitFor("カードの利用を開始しました")
        // Activation turns the user's card into the Lite card that was applied for.
        assertEquals("LITE", PrepaidEndpoints.card("user-1")!!.type)
        rule.onNodeWithText("カード情報を見る").performClick()
        waitFor("TARO YAMADA")
    }
}
