package com.elvovia.ad.internal.movie

import ad.view.AdContainerView
import ad.view.AdSdk
import ad.view.FiveAdConfig
import ad.view.FiveAdSdk
import ad.view.FiveAdVideoReward
import ad.view.MediaPlayerController
import adcache.PlayableInfo
import android.app.Activity
import android.os.Handler
import android.os.Looper
import model.AdResponse
import moviecache.MovieDownloadManager
import moviecache.TestMovie
import network.DefaultHttpClient
import org.robolectric.Robolectric
import player.PlayerType
import prepare.PreparedAd
import resource.ResourceRef
import storage.CacheStorage
import java.io.File

/**
 * A movie player on the main looper, decoding without a surface, that records its view's events;
 * its movie cache is in dir, downloaded by a manager on the main looper.
 */
class TestPlayer(dir: File, audioAvailable: Boolean, playableInfo: PlayableInfo? = null) {
    val downloads = MovieDownloadManager(CacheStorage(dir, Handler(Looper.getMainLooper())), DefaultHttpClient(5000))
        .apply { handler = Handler(Looper.getMainLooper()) }
    val events = mutableListOf<String>()
    val host = movieView()
    private val main = Handler(Looper.getMainLooper())
    val player = MoviePlayer(Looper.getMainLooper(), main, host, MovieView(main, object : MovieView.Listener {
        override fun onFirstFrame() { events += "first frame" }
        override fun onStart() { events += "start" }
        override fun onStall(stalled: Boolean) { events += if (stalled) "stall" else "resume" }
        override fun onComplete() { events += "complete" }
    }, null), playableInfo, audioAvailable)

    fun ad(url: String) = TestMovie.ad(url)

    /** The cache entry of url, as the movie cache keeps it. */
    fun entry(url: String) = downloads.cacheStorage.getEntry(TestMovie.file(url))
}

/**
 * A movie ad's view, built as the SDK builds it for a prepared movie ad shown in a rewarded unit, to
 * host the test's player: a streaming movie's, so that it runs no movie player of its own.
 */
private fun movieView(): MediaPlayerController {
    val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    FiveAdSdk.initialize(activity, FiveAdConfig("app-1"))
    val ad = TestMovie.ad("http://127.0.0.1:1/movie.mp4")
    val prepared = PreparedAd(ad, null, null, ResourceRef(0, ad.adInfo.resource, null), null, null, PlayerType.STREAMING_PLAYER, null)
    val session = FiveAdVideoReward(activity, "slot").delegate.controller
    return AdContainerView.create(activity, AdSdk.getInstance().config, AdResponse(prepared, false, 0.0),
        session.internalState, session) as MediaPlayerController
}
