/*
 * Drives MainActivity as signed-in user U7 into the account screen and checks two of its actions:
 * logging out, and opening a password-change page in a WebView. openAccount waits for the home's
 * アカウント tab, taps it, and waits until the user id U7 shows. The logout test reads back the
 * server's sessions, the stored session token and the cached user id. The page test finds the
 * WebView in the window and checks the URL and headers Robolectric recorded for its last load.
 */
package jp.co.lorrefen.kifutown.signin

import android.webkit.WebView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import config.ConfigPrefStore
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import network.ResponseCheckers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Order 0, so the server and user exist before createAndroidComposeRule launches the activity.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U7")

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openAccount() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("アカウント")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("アカウント").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("U7")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun confirmingLogoutEndsTheSessionAndStartsTheAppOver() {
        openAccount()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("ログアウト"))
        rule.onNodeWithText("ログアウト").performClick()
        rule.onNodeWithText("ログアウトしますか？").assertExists()
        // The dialog's confirm button shares the text ログアウト with the row, so the last match is the
        // button.
        rule.onAllNodesWithText("ログアウト").onLast().performClick()

        // Back at the sign-up entry, which means the app started over.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("会員登録・ログインへ")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(standIn.server.signin.sessions.isEmpty())
        assertNull(ConfigPrefStore(rule.activity).sessionToken)
        // The cached MyUserIdDTO is cleared as well.
        assertNull(ResponseCheckers.store.get(MyUserIdDTO::class.java.name))
    }

    @Test
    fun anAidSettingsRowOpensItsPageWithHeadersSignedForTheUser() {
        openAccount()
        rule.onNodeWithText("パスワード変更").performClick()
        var page: WebView? = null
        rule.waitUntil(10_000) {
            // The view lookup runs on the UI thread; the poll succeeds once a WebView exists and
            // has loaded some URL.
            rule.runOnUiThread { page = rule.activity.window.decorView.find<WebView>() }
            page?.let { shadowOf(it).lastLoadedUrl } != null
        }
        assertEquals("https://login.identity.example/account/password-change", shadowOf(page).lastLoadedUrl)
        val headers = shadowOf(page).lastAdditionalHttpHeaders
        assertEquals("U7", headers["X-AB-Access-Sub"])
        // Only the signature's length, 64 characters, is checked, not its value.
        assertEquals(64, headers["X-AB-Access-Signature"]!!.length)
    }
}
