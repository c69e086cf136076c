package com.elvovia.ad.internal.movie

import ad.view.MediaPlayerController
import adcache.PlayableInfo
import android.os.Handler
import android.os.Looper
import delivery.AdDelivery
import moviecache.AdFormat
import moviecache.AdInfo2
import moviecache.MovieDownloadManager
import moviecache.Resource
import network.DefaultHttpClient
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
    val host = MediaPlayerController(MediaPlayerController.AdContext(null, 1.0))
    private val main = Handler(Looper.getMainLooper())
    val player = MoviePlayer(Looper.getMainLooper(), main, host, MovieView(main, object : MovieView.Listener {
        override fun onFirstFrame() { events += "first frame" }
        override fun onStart() { events += "start" }
        override fun onStall(stalled: Boolean) { events += if (stalled) "stall" else "resume" }
        override fun onComplete() { events += "complete" }
    }, null), playableInfo, audioAvailable)

    fun ad(url: String) = AdDelivery(AdInfo2(AdFormat.MOVIE, 1, 1, null, Resource(url)))

    /** The cache entry of url, as the movie cache keeps it. */
    fun entry(url: String) = downloads.cacheStorage.getEntry(Resource(url))
}
