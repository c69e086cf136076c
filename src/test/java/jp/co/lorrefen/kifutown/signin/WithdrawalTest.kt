/*
 * Walks signed-in user U3 from the account screen through withdrawal. openLeavePrepare writes the
 * balance onto U3 on the server before navigating, opens 退会, waits for that balance formatted with
 * ¥ and digit grouping, and scrolls to 次へ. The first test passes the notice, the checkbox and the
 * final dialog, and expects the account gone from the server and the app back at the sign-up
 * entry. The second test shows a negative balance stopping the withdrawal at an alert.
 */
package jp.co.lorrefen.kifutown.signin

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isToggleable
import app.withdrawal.WithdrawalTags
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WithdrawalTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U3")

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun openLeavePrepare(balance: Int) {
        // Set before the account screen loads, so the screen shows this balance.
        standIn.server.signin.users.getValue("U3").balance = balance
        waitFor("アカウント")
        rule.onNodeWithText("アカウント").performClick()
        waitFor("U3")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("退会"))
        rule.onNodeWithText("退会").performClick()
        // With this format, 500 shows as ¥500 and -120 as ¥-120.
        waitFor("¥%,d".format(balance))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("次へ"))
    }

    @Test
    fun givingUpTheBalanceAndConfirmingTwiceDeletesTheAccount() {
        openLeavePrepare(500)
        rule.onNodeWithText("次へ").performClick()
        waitFor("確認しました")
        rule.onNodeWithText("確認しました").performClick()
        waitFor("退会手続きへ進む")
        rule.onNodeWithText("退会手続きへ進む").performClick()

        waitFor("退会する")
        rule.onNodeWithText("以下の内容を確認のうえ、確認ボタンをオン（有効）にしてお進みください。").assertExists()
        // The confirm box must be on before 退会する acts.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("退会する").performClick()
        rule.onNodeWithText("本当に退会しますか？").assertExists()
        // onNodeWithText needs a single match, so at this point 退会 is only the dialog's confirm.
        rule.onNodeWithText("退会").performClick()

        waitFor("会員登録・ログインへ")
        assertFalse(standIn.server.signin.users.containsKey("U3"))
    }

    @Test
    fun aNegativeBalanceStopsTheWithdrawalWithAnAlert() {
        openLeavePrepare(-120)
        rule.onNodeWithText("次へ").performClick()
        // A balance of -120 shows the alert instead of the next step.
        rule.onNodeWithText("残高がマイナスになっているため退会できません").assertExists()
        rule.onNodeWithText("閉じる").performClick()
        rule.onNodeWithText("残高がマイナスになっているため退会できません").assertDoesNotExist()
        // The account remains on the server.
        assert(standIn.server.signin.users.containsKey("U3"))
    }
}
