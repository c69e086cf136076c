/*
 * Takes a user who is not signed in from the home to the LINE login screen by route, then checks
 * that LINE login starts only after both agreements are ticked. Robolectric captures the activity
 * the app starts for a result, and the test answers it with RESULT_OK and a LINE user id. The
 * screen should then leave, and the server should hold one LINE token for that user and channel.
 */
package jp.co.lorrefen.kifutown.signin

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineLoginTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun afterBothAgreementsLineLoginGetsATokenForTheUserWhoSignedIn() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("利用規約ページへ")).fetchSemanticsNodes().isNotEmpty() }
        // line_login is pushed on the root controller directly.
        rule.runOnUiThread { rule.activity.rootNavController().navigate("line_login") }
        val login = hasText("ログインして参加")
        rule.waitUntil(10_000) { rule.onAllNodes(login).fetchSemanticsNodes().isNotEmpty() }

        // Without the agreements the login does not start; the screen says both are needed.
        rule.onNode(hasScrollAction()).performScrollToNode(login)
        rule.onNode(login).performClick()
        rule.onNodeWithText("利用規約とプライバシーポリシーに同意する必要があります").assertExists()
        // Nothing was started for a result, so LINE login did not begin.
        assertNull(shadowOf(rule.activity).peekNextStartedActivityForResult())

        rule.onNodeWithText("「山田じゃんけん」利用規約に同意します。").performClick()
        rule.onNodeWithText("プライバシーポリシーに同意します。").performClick()
        rule.onNode(login).performClick()
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        // The login intent carries the app's LINE channel id.
        assertEquals("1650000000", started.intent.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID))

        // The user signs in at LINE as LU1.
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent(started.intent).putExtra(LineLoginApi.EXTRA_USER_ID, "LU1"))
        // The button leaving shows the screen has moved on.
        rule.waitUntil(10_000) { rule.onAllNodes(login).fetchSemanticsNodes().isEmpty() }
        val token = standIn.server.signin.lineTokens.values.single()
        assertEquals("LU1" to "1650000000", token.userId to token.channelId)
    }
}
