package com.elvovia.ad.internal.movie

import adserver.Mp4
import ad.view.MediaPlayerController
import adcache.PlayableInfo
import core.ErrorCode
import android.os.Looper
import moviecache.MovieServer
import moviecache.TestMovie
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MoviePlayerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val main = shadowOf(Looper.getMainLooper())

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            main.idleFor(Duration.ofMillis(16))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(2)
        }
    }

    @Test fun movieWithSoundDownloadedUnderRetriesPlaysFromFirstFrameToComplete() {
        // Robolectric's codecs: video frames pass through, each AAC frame gives 1024 stereo 16-bit samples
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(1024, 4096) { input, output ->
            input.position(input.limit()); output.put(ByteArray(4096)) })
        val movie = Mp4.movie(videoFrames = 5, audioFrames = 22)
        val server = MovieServer(movie, failures = 2)
        val t = TestPlayer(tmp.root, audioAvailable = true)
        val player = t.player

        // the player's request has the top priority: it is retried after 200 ms, then 400 ms
        player.prepare(t.downloads, t.ad(server.url))
        waitFor("the first frame") { player.phase == MoviePlayer.PlayerPhase.PAUSE && t.host.state == MediaPlayerController.PlayerState.PAUSED }
        assertEquals(listOf("first frame"), t.events)
        assertEquals(3, server.ranges.size)
        waitFor("the cache entry") { t.entry(server.url).isComplete }
        assertArrayEquals(movie, t.entry(server.url).completeFile.readBytes())
        server.close()

        val written = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, bytes, _ -> written.addAndGet(bytes.size) }
        player.start()
        waitFor("the end") { player.phase == MoviePlayer.PlayerPhase.COMPLETE }
        main.idle()
        assertEquals(listOf("first frame", "start", "complete"), t.events)
        // the last video frame is at 400 ms: the host hears the last position reached before it
        assertTrue("${t.host.positionMs}", t.host.positionMs in 350..400)
        // decoded audio frames (4096 bytes each) went to the AudioTrack
        assertTrue("${written.get()}", written.get() > 0 && written.get() % 4096 == 0)
        // closing the ad releases the load
        player.release()
        main.idle()
        assertNull(player.partialCache.request)
    }

    @Test fun aStallLongerThanTheAdsTimeoutFailsThePlayer() {
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        // the movie's download fails on: the cache holds the part up to the end of the third of five
        // frames (200 ms); the ad allows a 2 s stall
        val movie = Mp4.movie(videoFrames = 5)
        val server = MovieServer(movie, failures = Int.MAX_VALUE)
        val t = TestPlayer(tmp.root, audioAvailable = false, playableInfo = PlayableInfo(2000L, null))
        t.entry(server.url).partialFile.writeBytes(movie.copyOf(movie.size - 44 - 43))
        val player = t.player
        player.prepare(t.downloads, t.ad(server.url))
        waitFor("the first frame") { player.phase == MoviePlayer.PlayerPhase.PAUSE }
        player.start()
        waitFor("the stall") { player.phase == MoviePlayer.PlayerPhase.STALL }
        assertEquals(listOf("first frame", "start", "stall"), t.events)

        main.idleFor(Duration.ofMillis(1500))
        assertEquals(MoviePlayer.PlayerPhase.STALL, player.phase)
        main.idleFor(Duration.ofMillis(1000))
        assertEquals(MoviePlayer.PlayerPhase.ERROR, player.phase)
        assertEquals(ErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, t.host.error!!.code)
        server.close()
    }
}
