package com.elvovia.ad.internal.movie

import ad.view.MediaPlayerController
import android.os.Looper
import moviecache.TestMovie
import org.junit.Assert.assertEquals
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
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            main.idleFor(Duration.ofMillis(16))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(2)
        }
    }

    @Test fun cachedMovieWithSoundPlaysFromFirstFrameToComplete() {
        // Robolectric's codecs: video frames pass through, each AAC frame gives 1024 stereo 16-bit samples
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(1024, 4096) { input, output ->
            input.position(input.limit()); output.put(ByteArray(4096)) })
        val file = tmp.newFile("movie.mp4")
        file.writeBytes(TestMovie.movie(videoFrames = 5, audioFrames = 22))
        val t = TestPlayer(audioAvailable = true)
        val player = t.player

        player.prepare(file)
        waitFor("the first frame") { player.phase == MoviePlayer.PlayerPhase.PAUSE && t.host.state == MediaPlayerController.PlayerState.PAUSED }
        assertEquals(listOf("first frame"), t.events)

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
    }
}
