package jp.co.lorrefen.kifutown.raffle

import ad.view.AdContainerView
import ad.view.windowShown
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.ad.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.RaffleState
import java.time.Duration

/** The raffle home, opened by its app link: the draw button, the rewarded ad, the code it pays for. */
@RunWith(RobolectricTestRunner::class)
class RaffleHomeTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U1")

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Before
    fun lineUser() {
        standIn.server.raffle = RaffleState(seed = 7L, quota = 2).apply { friends += "LU1" }
        // LU1 is logged in to LINE (the SDK stand-in keeps the token).
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
    }

    /** The ad stand-in is the one the app's setting names: nothing else points the ad SDK at it. */
    @Test
    fun aWatchedAdPaysForOneDrawAndTheHomeShowsItsCode() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val scenario = ActivityScenario.launch<MainActivity>(link)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("抽選番号をもらう")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("抽選番号をもらう").performScrollTo().performClick()

        // The draw button checks LINE and the status, then starts the rewarded ad.
        var host: Activity? = null
        var adIntent: Intent? = null
        // The view model waits a second before it checks (the main looper's clock is moved on).
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            scenario.onActivity { host = it; adIntent = shadowOf(it).peekNextStartedActivityForResult()?.intent }
            adIntent != null
        }
        val started = shadowOf(host).nextStartedActivityForResult
        val ad = Robolectric.buildActivity(AdActivity::class.java, started.intent).setup().get()
        val adView = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find<AdContainerView>(it) } }
        windowShown(adView)
        waitFor { find<Button>(adView.rootView)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        waitFor { ad.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(ad).resultCode)

        // The reward reaches the draw: one code is used up and the home shows it.
        scenario.onActivity { shadowOf(it).receiveResult(started.intent, shadowOf(ad).resultCode, shadowOf(ad).resultIntent) }
        val entry = standIn.server.raffle.entries.getValue("LU1")
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); entry.codes.isNotEmpty() && rule.onAllNodes(hasText(entry.codes.single())).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, entry.remaining)
    }

    private inline fun <reified T : View> find(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

    private fun views(view: View): Sequence<View> = sequenceOf(view) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun <T> waitFor(probe: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            probe()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
