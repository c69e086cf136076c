/*
 * Runs AdActivity for the raffle's ad type under Robolectric against StandIn.ads, a single server
 * shared by the tests in this JVM. Each test starts from one image ad, ad-1, capped at five
 * showings. The activity loads the ad into an AdContainerView inside a dialog. The server records
 * the impression beacon, the session marks the impression after an unbroken viewable second, and a
 * close button finishes the activity. The result is RESULT_OK when a reward was granted and
 * RESULT_CANCELED otherwise. takeIf turns a false condition into null so the waitFor helper keeps
 * polling.
 */
package jp.co.lorrefen.kifutown.ad

import ad.view.AdContainerView
import ad.view.find
import ad.view.waitFor
import ad.view.windowShown
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.compose.AdType
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import jp.co.lorrefen.kifutown.StandIn
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The raffle's rewarded ad: AdActivity → mediation → LINE Ads adapter → bundled ad SDK → ad server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardedAdTest {
    private val server = StandIn.ads

    @Before
    fun inventory() {
        // Tests in the other graphics mode's sandbox point the setting at their own stand-in.
        System.setProperty(ad.view.AdSdkConfig.SERVER_PROPERTY, server.url)
        // Each test needs a clean inventory, since an earlier test's counted impressions would
        // otherwise bring ad-1 nearer its cap.
        StandIn.resetAds()
    }

    @Test
    fun rewardedAdIsCheckedShownCountedAndGrantsTheReward() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() drives the activity to resumed, which starts the ad's load.
        val controller = Robolectric.buildActivity(AdActivity::class.java, AdActivity.start(context, AdType.Raffles)).setup()
        val activity = controller.get()

        // The ad is looked for in the latest dialog's window, since that is where it is shown.
        val adView = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find<AdContainerView>(it) } }
        assertTrue(adView.isLoaded)
        // Attached while shown: the impression beacon reaches the server.
        waitFor { server.impressions("ad-1").takeIf { it == 1 } }
        // On screen and viewable for its second: the impression is counted.
        windowShown(adView)
        // windowShown marks the view as on screen, and the impression only counts after that.
        waitFor { adView.adSession.impressed.takeIf { it } }

        // The close button appears once the image has been shown for its duration.
        val close = waitFor { find<Button>(adView.rootView)?.takeIf { it.visibility == View.VISIBLE } }
        close.performClick()
        waitFor { activity.isFinishing.takeIf { it } }

        // A full showing grants the reward, and the activity returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** The mediation may deliver the reward after the close: it is still granted, and a close with none still finishes. */
    @Test
    fun aRewardThatComesAfterTheCloseIsStillGranted() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val late = Robolectric.buildActivity(AdActivity::class.java, AdActivity.start(context, AdType.Raffles)).setup().get()
        // Closing before the reward arrives must not lose it, and the placement matches the one
        // StandIn registers for the draw.
        late.onAdClosed(AdInfo("LineAdsNetwork"))
        late.onAdRewarded(Placement(AdType.Raffles.placement, "draw", 1), AdInfo("LineAdsNetwork"))
        waitFor { late.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(late).resultCode)

        // A close with no reward still finishes, but with RESULT_CANCELED.
        val none = Robolectric.buildActivity(AdActivity::class.java, AdActivity.start(context, AdType.Raffles)).setup().get()
        none.onAdClosed(AdInfo("LineAdsNetwork"))
        waitFor { none.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).resultCode)
    }

    @Test
    fun theImpressionWaitsForOneUnbrokenViewableSecond() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        Robolectric.buildActivity(AdActivity::class.java, AdActivity.start(context, AdType.Raffles)).setup()
        val adView = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find<AdContainerView>(it) } }
        // Alpha 0 keeps the ad from being viewable. Two idle seconds of looper time then pass
        // without an impression.
        adView.alpha = 0f
        windowShown(adView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(adView.adSession.impressed)

        adView.alpha = 1f
        // Only time from the moment the ad turned visible counts. The impression must come at
        // least 1000 ms after it, and the invisible 2 s before it add nothing.
        val visibleFrom = SystemClock.uptimeMillis()
        waitFor { adView.adSession.impressed.takeIf { it } }
        assertTrue(SystemClock.uptimeMillis() - visibleFrom >= 1000)
    }

    @Test
    fun anAdAtItsCapIsNotOfferedAndNoRewardIsGranted() {
        // ad-2 may be shown 0 times, and five counted impressions bring ad-1 to its cap of 5, so
        // no ad can be offered.
        server.addImageAd("ad-2", 32, 48, 3000, 0)
        repeat(5) { server.countImpression("ad-1") }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(AdActivity::class.java, AdActivity.start(context, AdType.Raffles)).setup().get()

        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // No dialog was opened, so the ad was never shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
