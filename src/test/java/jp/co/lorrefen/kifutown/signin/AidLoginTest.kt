package jp.co.lorrefen.kifutown.signin

import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.login.nav.LoginRoute
import config.ConfigPrefStore
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import network.ResponseCheckers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AidLoginTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun agreeingAndSigningInOnTheAidPageLogsTheUserIn() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("利用規約ページへ")).fetchSemanticsNodes().isNotEmpty() }
        // Navigates to the login flow route from outside the UI, the way another part's entry
        // point would; the 利用規約ページへ wait makes sure the NavHost exists first.
        rule.runOnUiThread { rule.activity.rootNavController().navigate(LoginRoute.Flow.buildOnFinishRoute(null)) }
        // onNode requires a single match, so the agreement box is the only toggleable node here.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("ログイン・新規登録").performClick()
        rule.waitUntil(10_000) { webView()?.let { shadowOf(it).lastLoadedUrl } != null }

        // The user signs in on the AID page the server's URL opened; the page sends them back to the app.
        val page = webView()!!
        // The code is issued for the state the server handed out, so the state is read from the
        // URL the WebView loaded.
        val state = android.net.Uri.parse(shadowOf(page).lastLoadedUrl).getQueryParameter("state")!!
        val code = standIn.server.signin.authorize(state, "U100")!!
        // Has the WebView's client handle the redirect the page would make, on the UI thread as
        // WebView calls require.
        rule.runOnUiThread { shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "kifutown://aid/callback?code=$code&state=$state") }

        // The WebView leaving the window shows the callback was handled.
        rule.waitUntil(10_000) { webView() == null }
        rule.onNodeWithText("ログイン・新規登録").assertExists()
        assertEquals(MyUserIdDTO("U100"), ResponseCheckers.store.get(MyUserIdDTO::class.java.name))
        // The session token stored on the device maps to U100 on the server.
        assertEquals("U100", standIn.server.signin.sessions[ConfigPrefStore(rule.activity).sessionToken])
    }

    @Test
    fun withoutTheBoxTickedTheAgreementScreenComesUp() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("利用規約ページへ")).fetchSemanticsNodes().isNotEmpty() }
        rule.runOnUiThread { rule.activity.rootNavController().navigate(LoginRoute.Flow.buildOnFinishRoute(null)) }
        rule.onNodeWithText("ログイン・新規登録").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("アカウントがまだ\n作成されていないようです")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Returns null when no WebView is in the window.
     */
    private fun webView(): WebView? {
        var view: WebView? = null
        rule.runOnUiThread { view = rule.activity.window.decorView.find<WebView>() }
        return view
    }
}
