package jp.co.lorrefen.kifutown

import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import config.ConfigPrefStore
import event.EventHelper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding3.Destination
import onboarding3.OnboardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The onboarding of a first run and the licence menu, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Substring matching, since the texts waited for are parts of longer strings.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for idle after the click, so the next page is composed before it is checked.
     */
    private fun next() {
        rule.onNodeWithText("次へ").performClick()
        rule.waitForIdle()
    }

    @Test
    fun aFirstRunGoesFromTheTermsThroughBothTutorialPagesToTheIntroAndThePushRequest() {
        val prefs = ConfigPrefStore(rule.activity)
        waitForText("利用規約ページへ")
        rule.onNodeWithText("利用規約ページへ").performClick()
        waitForText("次へ")
        next()
        // After the first page, the flag is still on, so a restart would show the onboarding
        // again.
        assertTrue("page 1 leaves the onboarding on", prefs.showOnboarding)
        next()
        waitForText("楽しいコトが")
        assertFalse("page 2 turns the onboarding off for the next start", prefs.showOnboarding)
        next()
        waitForText("お知らせの受け方")
        rule.onNodeWithText("sampleappをはじめる").performClick()
        rule.waitForIdle()
        // Robolectric keeps the activity's last permission request, so the request can be checked
        // without a dialog.
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Exactly one event per tutorial page, in order, with empty parameters.
        assertEquals(listOf("event s_wallet_tutorial_1 {}", "event s_wallet_tutorial_2 {}"),
            ShadowLog.getLogsForTag("EventHelper").map { it.msg }.filter { it.startsWith("event s_wallet_tutorial") })
    }

    @Test
    fun aDeniedPushPermissionStillMarksNotificationsOnAndLeadsHome() {
        val prefs = ConfigPrefStore(rule.activity)
        val localStore = rule.activity.getSharedPreferences("local_store", 0)
        // Built outside the UI with the activity's stores, so the effect of the denial can be read
        // back from them.
        val vm = OnboardingViewModel(prefs, app.repro.ReproRepository(localStore), EventHelper())
        val destination = runBlocking {
            // UNDISPATCHED starts the collector at once, so it is already waiting on events when
            // the action runs.
            val next = async(start = CoroutineStart.UNDISPATCHED) { vm.events.first() }
            // false is the answer of a denied permission.
            vm.actions.toggleAction(false)
            next.await()
        }
        assertEquals(Destination.Home, destination)
        // The app's own notification setting is on despite the denial.
        assertTrue(prefs.preferences.getBoolean("notification_enabled", false))
        // The default true means this fails unless false was written.
        assertFalse(localStore.getBoolean("repro_notification_permitted", true))
    }
}
