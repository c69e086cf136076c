package com.elvovia.ad.internal.movie

import ad.view.MediaPlayerController
import adcache.PlayableInfo
import android.os.Handler
import android.os.Looper

/** A movie player on the main looper, decoding without a surface, that records its view's events. */
class TestPlayer(audioAvailable: Boolean, playableInfo: PlayableInfo? = null) {
    val events = mutableListOf<String>()
    val host = MediaPlayerController(MediaPlayerController.AdContext(null, 1.0))
    private val main = Handler(Looper.getMainLooper())
    val player = MoviePlayer(Looper.getMainLooper(), main, host, MovieView(main, object : MovieView.Listener {
        override fun onFirstFrame() { events += "first frame" }
        override fun onStart() { events += "start" }
        override fun onStall(stalled: Boolean) { events += if (stalled) "stall" else "resume" }
        override fun onComplete() { events += "complete" }
    }, null), playableInfo, audioAvailable)
}
