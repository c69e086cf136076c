package com.ironsource.adqualitysdk

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.ironsource.adqualitysdk.sdk.ads.AdManager
import com.ironsource.adqualitysdk.sdk.ads.EventManager
import com.ironsource.adqualitysdk.sdk.ads.ImpressionTracker
import com.ironsource.adqualitysdk.sdk.ads.ObserverRegistry
import com.ironsource.adqualitysdk.sdk.ads.ViewImpressionLimits
import com.ironsource.adqualitysdk.sdk.ads.ViewTracker
import com.ironsource.adqualitysdk.sdk.ads.WebViewCallbacks
import com.ironsource.adqualitysdk.sdk.ads.WebViewTracker
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.ad.AdActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad-quality SDK, started by the app: a tracked ad view's impression is batched and sent to the collector. */
@RunWith(RobolectricTestRunner::class)
class AdQualityTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true)

    /**
     * Launches MainActivity, which starts the SDK.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The SDK's shared instance, read anew on each access.
     */
    private val manager get() = AdManager.getInstance()
    /**
     * Copies the app key's accepted batches while holding the collector's lock, since the server's
     * threads add to them; the list is empty when nothing was accepted.
     */
    private val batches get() = synchronized(standIn.server.adQuality) { standIn.server.adQuality.batches[AdActivity.APP_KEY].orEmpty().toList() }

    /** Waits while the main thread runs what the SDK's threads post to it. */
    private fun waitFor(millis: Long, condition: () -> Boolean) = rule.waitUntil(millis) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** Tracks an ad view of a placement and shows it once, as the ad networks' hooks do. */
    private fun showAd(placement: String): View {
        // The tracker key is built from this JSON, so the same object is used to find the tracker.
        val json = JSONObject().put("placement", placement)
        manager.impressionTracker.trackView(json, manager.impressionEvents(), ViewImpressionLimits(1))
        var tracker: ViewTracker? = null
        // The tracker is registered off the calling thread, so the map is polled until it holds an
        // entry for the key.
        waitFor(5_000) { tracker = ImpressionTracker.getViewTrackers(manager.impressionTracker)[ImpressionTracker.buildKey(json)] as ViewTracker?; tracker != null }
        val view = View(rule.activity)
        // Attaching the view to the tracker is what records the impression.
        tracker!!.attach(view, rule.activity)
        return view
    }

    @Test
    fun anAdsImpressionIsSentToTheCollectorInABatch() {
        showAd("raffle")
        // Sends the events stored so far.
        manager.eventManager.execute()
        waitFor(10_000) { batches.isNotEmpty() }
        // Exactly one batch must have arrived; single throws otherwise.
        val event = batches.single()["events"].toString()
        assertTrue(event, "\"impression\"" in event && "raffle" in event)
        // The store empties only after the collector takes the batch.
        waitFor(5_000) { EventManager.getEventStore(manager.eventManager).isEmpty() }
    }

    @Test
    fun aRefusedBatchKeepsItsEventsUntilTheCollectorTakesThem() {
        // With its key revoked, the collector refuses the app's batches.
        standIn.server.adQuality.revokedKeys += AdActivity.APP_KEY
        val view = showAd("banner")
        // The impression plus this click make the two stored events.
        manager.record("click", JSONObject().put("placement", "banner"), view)
        manager.eventManager.execute()
        waitFor(10_000) { EventManager.getEventQueue(manager.eventManager).isNotEmpty() }
        // The refusal reaches the main thread before the batch is sent again.
        val refused = System.currentTimeMillis() + 500
        // Keeps idling the main looper for 500 ms, so the refusal is handled before the store is
        // checked.
        waitFor(5_000) { System.currentTimeMillis() > refused }
        // Both events are still stored after the refusal.
        assertEquals(2, EventManager.getEventStore(manager.eventManager).size)
        assertTrue(batches.isEmpty())

        // Lets the collector accept the key again before resending.
        standIn.server.adQuality.revokedKeys.clear()
        manager.eventManager.execute()
        waitFor(10_000) { EventManager.getEventStore(manager.eventManager).isEmpty() }
        // Both kept events go out together in one batch.
        assertEquals(2, (batches.single()["events"] as kotlinx.serialization.json.JsonArray).size)
    }

    @Test
    fun aTrackedWebViewNoLongerShownIsDetached() {
        val json = JSONObject().put("placement", "web")
        val detached = mutableListOf<WebView?>()
        // Records each web view the tracker reports as detached.
        manager.impressionTracker.trackWebView(json, object : WebViewCallbacks() {
            override fun onWebViewDetached(jSONObject: JSONObject?, webView: WebView?, view: View?) { detached += webView }
        })
        var tracker: WebViewTracker? = null
        // As with view trackers, the web view tracker is polled until it is registered under the
        // key.
        waitFor(5_000) { tracker = ImpressionTracker.getWebViewTrackers(manager.impressionTracker)[ImpressionTracker.buildKey(json)] as WebViewTracker?; tracker != null }
        val webView = WebView(rule.activity)
        tracker!!.attach(webView, View(rule.activity))
        // Not in a window, the web view is not shown.
        ObserverRegistry.getInstance().notifyObservers()
        assertEquals(listOf(webView), detached)
    }
}
