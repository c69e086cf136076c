/*
 * Drives the surprise deep link through its entrance to the Twitter notice and checks the view
 * intent that tapping the account link inside the notice fires. Both tests share openProfileLink,
 * which launches MainActivity with the link, taps through the entrance, clicks at a point computed
 * from the notice's text layout and returns the activity Robolectric recorded as started. The only
 * difference between the tests is whether the Twitter app's package is installed, which switches
 * the intent from a web address to the app's own scheme with the same user id.
 */
package jp.co.lorrefen.kifutown.guild

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The surprise link leads through its entrance to the Twitter notice, whose link opens the official profile. */
@RunWith(RobolectricTestRunner::class)
class SurpriseFlowTest {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule's and its
     * teardown after it.
     */
    @get:Rule(order = 0) val standIn = StandInRule(returningUser = true, signedInAs = "U1")
    /**
     * The empty compose rule launches no activity, so each test starts MainActivity itself with
     * the deep link, and that link decides the first screen.
     */
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    /**
     * Polls the merged semantics tree for up to 10 seconds until some node contains the text;
     * waitUntil fails the test with a timeout otherwise.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun openProfileLink(): Intent {
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://surprise"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        waitFor("サプライズキャンペーン")
        rule.onNodeWithText("次へ").performClick()
        // The notice is looked up only after this message shows, so the screen after the entrance
        // has finished composing.
        waitFor("既にログイン済みです。")
        // A tap on the notice's link, at the first character of the account's handle.
        val notice = rule.onNodeWithText("よりお知らせします。お楽しみに！", substring = true, useUnmergedTree = true).performScrollTo()
        // The layout action hands its results to the lambda, which fills this list; index 0 is the
        // notice's own text.
        val layout = mutableListOf<TextLayoutResult>()
        notice.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // The box of the character at the handle's opening parenthesis marks where the link text
        // begins inside the laid-out string.
        val handle = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("(@"))
        // Clicking 1 px in from that character's left edge, at its vertical centre, keeps the tap
        // inside the link span rather than on its boundary.
        notice.performTouchInput { click(Offset(handle.left + 1f, handle.center.y)) }
        rule.waitForIdle()
        // nextStartedActivity removes and returns the earliest activity started since the last
        // call, or null, so each test reads it once.
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    }

    @Test
    fun theNoticeOpensTheOfficialProfile() {
        val opened = openProfileLink()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://twitter.com/intent/user?user_id=1234567890123456789", opened.dataString)
    }

    /** With the Twitter app installed, the profile opens in the app by the account's id. */
    @Test
    fun withTheTwitterAppTheProfileOpensInTheApp() {
        // The package is registered as enabled; with it present the same tap is expected to
        // produce the app scheme instead of the web intent address.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.twitter.android"; applicationInfo = ApplicationInfo().apply { packageName = "com.twitter.android"; enabled = true } })
        assertEquals("twitter://user?user_id=1234567890123456789", openProfileLink().dataString)
    }
}
