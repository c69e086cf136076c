/*
 * Seeds one news item that carries a web link, opens the news list by its deep link and taps the
 * item. The test then reads the activity the application context recorded as started and expects a
 * view intent for exactly that link.
 */
package jp.co.lorrefen.kifutown.home

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import standin.server.NotificationEndpoints
import java.time.LocalDateTime

/** A link to a web page (a news item's) opens in the browser through the app's deep-link navigator. */
@RunWith(RobolectricTestRunner::class)
class WebLinkTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "user-1")

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun aNewsItemsWebLinkOpensInTheBrowser() {
        NotificationEndpoints.reset()
        // The last argument is the web link the tap must open; the one before it is left null.
        NotificationEndpoints.news += NotificationEndpoints.Notification("n1", "お知らせ", "秋の特集", LocalDateTime.now(), null, "https://news.example/autumn")
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://notification"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        // The unmerged tree finds the title even where its row merges its texts into one node.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("秋の特集"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("秋の特集", useUnmergedTree = true).performClick()
        rule.waitForIdle()
        // The browser is started from the application context, so its shadow, not the activity's,
        // holds the intent.
        val page = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://news.example/autumn", page.data.toString())
    }
}
