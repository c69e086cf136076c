/*
 * Writes generated MP4 files straight into a test player's cache entry, then prepares the player
 * on them. The first test checks the parsed track formats, the frame timings and each frame's
 * data. The second corrupts the sample-size box and expects the player to reach the ERROR phase.
 */
package app.movie.handler

import adserver.Mp4
import android.os.Looper
import com.elvovia.ad.internal.movie.TestPlayer
import moviecache.TestMovie
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoxParserTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun movieBoxSplitAcrossBlocksGivesFormatsAndTimedFramesInFileOrder() {
        // a 65 KB free box before the movie box splits it across the first two 64 KB blocks read
        val t = TestPlayer(tmp.root, audioAvailable = false)
        val url = "http://127.0.0.1:1/movie.mp4"
        t.entry(url).completeFile.writeBytes(Mp4.movie(videoFrames = 5, audioFrames = 3, padding = 65_500))
        val player = t.player
        player.prepare(t.downloads, t.ad(url))
        shadowOf(Looper.getMainLooper()).idle()

        val track = player.partialCache.request!!.trackInfo!!
        // Five video frames 100 ms apart last 500 ms.
        assertEquals(500, track.durationMs)
        val video = track.videoFormat
        assertEquals(listOf(64, 48, 0x42, 0x1e), listOf(video.width, video.height, video.profile, video.level))
        // Each codec-specific block is the SPS or PPS with a four-byte 0,0,0,1 start code in
        // front.
        assertArrayEquals(byteArrayOf(0, 0, 0, 1) + Mp4.SPS, video.csd0.array())
        assertArrayEquals(byteArrayOf(0, 0, 0, 1) + Mp4.PPS, video.csd1.array())
        val audio = track.audioFormat
        assertEquals(listOf(44100, 2), listOf(audio.sampleRate, audio.channelCount))
        assertArrayEquals(byteArrayOf(0x12, 0x10), audio.csd0.array())

        val frames = player.segmentBounds.timestamps.toList()
        // Presentation times are in microseconds: 100 ms steps give 0 to 400 000.
        assertEquals(listOf(0L, 100_000L, 200_000L, 300_000L, 400_000L), frames.map { it.presentationTimeUs })
        // Only the first frame carries flag 1 and only the last flag 4.
        assertEquals(listOf(1, 0, 0, 0, 4), frames.map { it.flags })
        // The copied range uses the frame's offset and size within its shared data array.
        assertArrayEquals(ByteArray(42) { 3 }, frames[2].data.copyOfRange(frames[2].offset, frames[2].offset + frames[2].size))
        // 23 219 and 46 439 are 1024 and 2048 samples at 44 100 Hz, rounded down to whole
        // microseconds.
        assertEquals(listOf(0L, 23_219L, 46_439L), player.chunkQueue.pending.map { it.presentationTimeUs })
    }

    @Test fun aSampleSizeBoxCountingMoreSamplesThanItHoldsFailsTheLoad() {
        val t = TestPlayer(tmp.root, audioAvailable = false)
        val url = "http://127.0.0.1:1/damaged.mp4"
        val movie = Mp4.movie(videoFrames = 5)
        // ISO-8859-1 maps each byte to one char, so the string index is the byte offset of the box
        // type. Past the type come 4 bytes of version and flags, then 4 of sample size, then the
        // count at +12. The count is set to 55 while the box holds entries for only 5 samples.
        java.nio.ByteBuffer.wrap(movie).putInt(String(movie, Charsets.ISO_8859_1).indexOf("stsz") + 12, 55)
        t.entry(url).completeFile.writeBytes(movie)
        t.player.prepare(t.downloads, t.ad(url))
        val end = System.currentTimeMillis() + 10_000
        // Loops until the player reports ERROR or 10 s pass; the assertion after the loop is what
        // fails on timeout.
        while (t.player.phase != com.elvovia.ad.internal.movie.MoviePlayer.PlayerPhase.ERROR && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(com.elvovia.ad.internal.movie.MoviePlayer.PlayerPhase.ERROR, t.player.phase)
    }
}
