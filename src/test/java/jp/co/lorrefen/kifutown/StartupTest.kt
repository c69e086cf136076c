/*
 * Checks the branches MainActivity takes at launch, each chosen by state set on the server or in
 * the prefs before the launch. StandInRule's before() installs a fresh config and sign-in state
 * for every test, so a flag set in one test does not reach the next. Each test launches with no
 * intent data and waits up to 10 s for a text that only its branch's screen shows. Links and
 * external screens are read from the application shadow's queue of started activities.
 */
package jp.co.lorrefen.kifutown

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.help.HelpLink
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch's branches, from the start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Runs first. Being a returning user means a launch with no flags set goes home, which the
     * licence test relies on.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Unlike the other tests' waits, this one searches the merged tree.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theMaintenanceFlagLeadsToTheMaintenanceScreenWithTheServersText() {
        standIn.server.config.maintenance = true
        // The wait uses the whole message, symbols included, so a change to the text on its way to
        // the screen fails the test.
        standIn.server.config.maintenanceMessage = "本日 2:00 まで点検中です & 詳しくは #お知らせ へ"
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("本日 2:00 まで点検中です & 詳しくは #お知らせ へ")
        rule.onNodeWithText("メンテナンス中です").assertExists()
    }

    @Test
    fun aRestrictedUserIsLedToTheRestrictedScreen() {
        // The session must be stored in the prefs before the launch reads it, and U9 must be
        // restricted on the server by then.
        val session = standIn.server.signin.logIn("U9")
        standIn.server.signin.restricted += "U9"
        config.ConfigPrefStore(ApplicationProvider.getApplicationContext()).sessionToken = session
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("利用が制限されています")
    }

    @Test
    fun anAppOlderThanTheMinimumVersionAsksForTheUpdateAndOpensTheStore() {
        // Set as a minimum that the test expects the installed app to fall below.
        standIn.server.config.minVersion = "1.0.1"
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("新しいバージョンが公開されています。")
        rule.onNodeWithText("アップデート").performClick()
        rule.waitForIdle()
        // nextStartedActivity takes the oldest unread start, or null if none, and a null here
        // fails on its action.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store link must come from the server's config unchanged.
        assertEquals(standIn.server.config.storeUrl, intent.data.toString())
    }

    @Test
    fun theLicenceMenuFromHomeOpensItsLinksInTheBrowserAndListsTheLibraries() {
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("規約・ライセンス")
        rule.onNodeWithText("規約・ライセンス").performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Each pass reads one started activity, so every link is checked against the intent its
        // own click produced.
        for ((title, link) in listOf(
            "acmepay利用規約" to HelpLink.ServiceAgreement,
            "プライバシーポリシー" to HelpLink.PrivacyPolicy,
            "資金決済法に基づく表示" to HelpLink.PSA,
        )) {
            waitForText(title)
            rule.onNodeWithText(title).performClick()
            rule.waitForIdle()
            val intent = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link.uri, intent.data)
        }
        rule.onNodeWithText("オープンソースライセンス").performClick()
        rule.waitForIdle()
        val started = app.nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, started.component?.className)
        // Builds the licence screen from the very intent the app started, and runs it through its
        // lifecycle. The first child of its content view is taken as the list.
        val list = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
        val rows = (list.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ListView
        val libraries = (0 until rows.adapter.count).map { rows.adapter.getItem(it).toString() }
        // Needs an entry naming the retrofit artifact followed by a version starting with a digit.
        // On failure, the message shows the whole list.
        assertTrue(libraries.toString(), libraries.any { it.matches(Regex("com\\.squareup\\.retrofit2:retrofit \\d.*")) })
    }
}
