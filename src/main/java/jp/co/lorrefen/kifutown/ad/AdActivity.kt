package jp.co.lorrefen.kifutown.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import app.compose.AdType
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/**
 * Loads and shows one rewarded ad of [AdType] through the mediation SDK, then finishes with
 * RESULT_OK when the ad granted its reward, RESULT_CANCELED when it failed to load or show or was
 * closed without a reward. The SDK may deliver the reward after the close, so a close without it
 * waits [REWARD_WAIT_MS] for it.
 */
class AdActivity : ComponentActivity(), LevelPlayRewardedVideoManualListener {
    private lateinit var type: AdType
    private var rewarded = false
    private var closed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = AdType.valueOf(intent.getStringExtra(EXTRA_AD_TYPE)!!)
        setContentView(FrameLayout(this).apply {
            addView(ProgressBar(this@AdActivity), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        IronSource.setLevelPlayRewardedVideoManualListener(this)
        IronSource.init(this, APP_KEY)
        IronSource.loadRewardedVideo()
    }

    override fun onDestroy() {
        IronSource.setLevelPlayRewardedVideoManualListener(null)
        super.onDestroy()
    }

    override fun onAdReady(adInfo: AdInfo) = IronSource.showRewardedVideo(type.placement)

    override fun onAdLoadFailed(error: IronSourceError) = finishWith(false)

    override fun onAdOpened(adInfo: AdInfo) = Unit

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo?) = finishWith(false)

    override fun onAdClicked(placement: Placement, adInfo: AdInfo) = Unit

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        rewarded = placement.placementName == type.placement
        if (closed) finishWith(rewarded)
    }

    override fun onAdClosed(adInfo: AdInfo) {
        closed = true
        if (rewarded) finishWith(true) else window.decorView.postDelayed({ finishWith(rewarded) }, REWARD_WAIT_MS)
    }

    private fun finishWith(granted: Boolean) {
        setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra(EXTRA_AD_TYPE, type.name))
        finish()
    }

    companion object {
        const val EXTRA_AD_TYPE = "ad_type"

        /** The app's key in the mediation configuration. */
        const val APP_KEY = "rewarded-android"

        /** How long a close without the reward waits for it. */
        const val REWARD_WAIT_MS = 1_000L

        fun start(context: Context, type: AdType): Intent =
            Intent(context, AdActivity::class.java).putExtra(EXTRA_AD_TYPE, type.name)
    }
}
