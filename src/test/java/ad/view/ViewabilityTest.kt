/*
 * Builds 200×200 image ads in a 200×200 container and reads their viewability after covering,
 * hiding or fading them. Views added to the container after the ad are drawn above it, so the
 * order of adView and cover calls decides whether a cover counts.
 */
package ad.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import checkresult.AdCheckClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerType
import prepare.AdPreparation
import prepare.PreparedAd
import resource.ResourceRef
import java.lang.ref.WeakReference

/** AdContainerView.getViewability: the share of the ad that no view drawn above it covers. */
@RunWith(RobolectricTestRunner::class)
class ViewabilityTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        activity = controller.get()
        FiveAdSdk.initialize(activity, FiveAdConfig("app-1"))
        container = FrameLayout(activity)
        // The container sits in a 200-pixel-square parent, so the ad and the covers share one
        // 200×200 space.
        activity.setContentView(FrameLayout(activity).apply { addView(container, FrameLayout.LayoutParams(200, 200)) })
        controller.start().resume().visible()
        // Without this the window stays GONE to its views, and every ad would read as not
        // viewable.
        windowShown(container)
    }

    /**
     * The JSON holds the fields parseAd reads for an IMAGE ad. Its ratio, like the AdResponse,
     * carries the bonus.
     */
    private fun adView(bonusRatio: Double = 0.0): AdContainerView {
        val image = JSONObject().put("url", "http://127.0.0.1:1/a.png").put("width", 200).put("height", 200)
        val info = AdCheckClient.parseAd(JSONObject().put("id", "ad").put("type", "IMAGE").put("unitId", "slot")
            .put("startTimeMs", 0).put("ccId", "ad").put("durationMs", 1000).put("slot", 0).put("width", 0).put("height", 0)
            .put("cover", image).put("keyValues", JSONArray()).put("resources", JSONArray()).put("files", JSONArray())
            .put("ratio", bonusRatio))
        val prepared = PreparedAd(AdPreparation(info), null, null, ResourceRef(0, info.cover, null), null, null, PlayerType.NOT_MOVIE, null)
        val session = FiveAdVideoReward(activity, "slot").delegate.controller
        return ImageAdView(activity, model.AdResponse(prepared, false, bonusRatio), session.internalState, session)
            .also { container.addView(it, FrameLayout.LayoutParams(200, 200)) }
    }

    /** A plain view at [left]..[right] over the full height, added after the ad (drawn above it). */
    private fun cover(left: Int, right: Int) = View(activity).also {
        // The cover fills left..right across the full 200-pixel height, so its share of the ad is
        // (right − left) / 200.
        container.addView(it, FrameLayout.LayoutParams(right - left, 200).apply { leftMargin = left })
    }

    private fun viewability(ad: AdContainerView): Double {
        // Runs the main looper for 100 ms of clock, so layout and any pending viewability work run
        // before the value is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return ad.viewability
    }

    @Test
    fun anUncoveredAdIsFullyViewable() {
        assertEquals(1.0, viewability(adView()), 0.001)
    }

    @Test
    fun aViewDrawnAboveCoversItsPart() {
        val ad = adView()
        cover(0, 100)
        // The cover spans 0..100 of the ad's 200 pixels, so 100 / 200 = 0.5 stays visible.
        assertEquals(0.5, viewability(ad), 0.001)
    }

    @Test
    fun aViewDrawnBelowCoversNothing() {
        // The cover is added before the ad, so it is drawn below it and the ad stays fully
        // visible.
        cover(0, 100)
        assertEquals(1.0, viewability(adView()), 0.001)
    }

    @Test
    fun aViewRegisteredWithTheAdDoesNotCoverIt() {
        val ad = adView()
        // The same half-width cover as above, but listed in the ad's own view list, so it is not
        // counted as covering.
        ad.viewList.refs.add(WeakReference(cover(0, 100)))
        assertEquals(1.0, viewability(ad), 0.001)
    }

    @Test
    fun aTransparentAncestorHidesTheAd() {
        val ad = adView()
        // Fading an ancestor to alpha 0 counts the whole ad as hidden, even though nothing covers
        // it.
        container.alpha = 0f
        assertEquals(0.0, viewability(ad), 0.001)
    }

    @Test
    fun theBonusRoundsNearlyFullViewabilityUp() {
        val ad = adView(bonusRatio = 0.1)
        // A 10-pixel cover leaves 190 / 200 = 0.95 visible; with a 0.1 bonus the value reads as
        // 1.0.
        cover(0, 10)
        assertEquals(1.0, viewability(ad), 0.001)
    }

    @Test
    fun aHiddenAdIsNotViewable() {
        val ad = adView()
        // A hidden ad reads 0 with nothing covering it.
        ad.setVisible(false)
        assertEquals(0.0, viewability(ad), 0.001)
    }
}
