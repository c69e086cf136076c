/*
 * Runs a deferred callback. The constructor stores a selector and two untyped arguments, and run
 * casts those arguments to the types that selector expects before it invokes the matching handler.
 * Branch 0 marks a camera use case inactive and refreshes the session config. Branches 1 and 2
 * deliver a surface result or a capture result. The remaining branches each pass the pair to a
 * static helper or listener in an ad library. If kind and the argument types don't match, the
 * error appears as a ClassCastException when run executes, not when the object is built.
 */
package app.dispatch

import android.view.Surface
import callback.Consumer
import camera.UseCaseAttachState
import capture.CaptureRequestHandler
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.dd_2
import com.inmobi.media.u7_2
import com.ironsource.adapters.custom.lineadsnetwork.LineAdsNetworkCustomRewardedVideo
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState
import core.Capture
import core.SurfaceProvisionRequest
import core.SurfaceResult
import java.util.Objects

/** Runs one deferred callback, chosen by [kind], on its two arguments. */
class CallbackRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        // Every kind not listed as 0 to 10, negatives included, reaches the final branch, so
        // callers must pair each selector with the argument types that branch casts to.
        when (kind) {
            0 -> {
                val camera = first as CameraImpl
                val useCaseId = second as String
                camera.debugLog("Use case $useCaseId INACTIVE", null)
                val entries = camera.attachState.entries
                // A use case id with no entry is skipped, but the session config is still
                // refreshed below.
                if (entries.containsKey(useCaseId)) {
                    val entry = entries.get(useCaseId) as UseCaseAttachState.Entry
                    entry.active = false
                    // Drop the entry once it is neither active nor attached
                    if (!entry.attached) {
                        entries.remove(useCaseId)
                    }
                }
                // This runs whether or not an entry changed, so every inactive notification
                // recomputes the session config.
                camera.updateSessionConfig()
            }
            1 -> {
                val consumer = first as Consumer
                val surface = second as Surface
                val marker = SurfaceProvisionRequest.marker
                // The consumer receives result code 4 with the surface; SwitchRunnable kind 2
                // builds the same result with code 3, so only the code tells the two deliveries
                // apart.
                consumer.accept(SurfaceResult(4, surface))
            }
            2 -> {
                val request = first as CaptureRequestHandler
                val output = second as Capture.Output
                val callback = request.callback()
                // Both checks throw NullPointerException before onResult, so a handler without a
                // callback fails here instead of dropping the result; the output is checked but
                // never passed on.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(output)
                callback.onResult()
            }
            3 -> com.applovin.impl.sdk.utils.m_2.D(first as AppLovinAdVideoPlaybackListener, second as AppLovinAd)
            4 -> com.inmobi.ads.controllers.c_2.A(
                first as com.inmobi.ads.controllers.c_2,
                second as AdMetaInfo,
            )
            // Here second is passed through uncast, unlike the other ad branches.
            5 -> dd_2.a(first as dd_2, second)
            6 -> u7_2.a(first as com.inmobi.media.z1_2, second as u7_2)
            7 -> LineAdsNetworkCustomRewardedVideo.b(
                first as LineAdsNetworkCustomRewardedVideo,
                second as RewardedVideoAdListener,
            )
            8 -> PangleAdapter.f(first as PAGBannerAd, second as PangleAdapter)
            9 -> {
                val ad = first as LevelPlayNativeAd
                val info = second as AdInfo
                // The listener field may be null, in which case the click is dropped without
                // error.
                val listener: NativeAdInteractionListener? = ad.c
                if (listener != null) {
                    listener.onAdClicked(ad, info)
                }
            }
            // As in kinds 3 to 8, this branch only casts the pair and hands it to a static helper,
            // so its behaviour lives in that helper.
            10 -> ShowOperationState.a(
                first as ShowOperationState,
                second as UnityAds.UnityAdsShowCompletionState,
            )
            else -> com.vungle.ads.internal.g_2.c(
                first as com.vungle.ads.f0_2,
                second as com.vungle.ads.internal.g_2,
            )
        }
    }
}
