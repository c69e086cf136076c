/*
 * Serves a generated three-frame MP4 from a local server, starts the SDK and posts an
 * OmidSessionTask for an ad pointing at that server on the loader's main handler. The test then
 * runs the main looper until the movie's cache entry is complete and the session's j is set. It
 * checks that the cached file holds exactly the served bytes and that j is a
 * MediaPlayerController.
 */
package ad.check

import adserver.Mp4
import ad.view.AdSdk
import ad.view.FiveAdConfig
import ad.view.FiveAdSdk
import ad.view.FiveAdVideoReward
import ad.view.MediaPlayerController
import android.app.Activity
import android.os.Looper
import moviecache.MovieServer
import moviecache.TestMovie
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prepare.LoadRequest
import prepare.SlotInfo

/** A prepared movie ad for the full-cache player: its movie goes to the SDK's movie cache and its view is built. */
@RunWith(RobolectricTestRunner::class)
class PreparedMovieAdTest {
    @Test
    fun thePreparedMovieIsDownloadedToTheMovieCache() {
        val movie = Mp4.movie(videoFrames = 3)
        MovieServer(movie).use { server ->
            val activity = Robolectric.buildActivity(Activity::class.java).create().get()
            FiveAdSdk.initialize(activity, FiveAdConfig("app-1"))
            val loader = AdSdk.getInstance().loader
            // The session controller comes from a reward ad on the same slot name the load request
            // uses.
            val session = FiveAdVideoReward(activity, "slot").delegate.controller
            loader.mainHandler.post(OmidSessionTask(loader, TestMovie.ad(server.url),
                LoadRequest(SlotInfo("slot", 1), 0, ArrayList(), null, null), session))

            val entry = loader.movieDownloadManager.cacheStorage.getEntry(TestMovie.file(server.url))
            val end = System.currentTimeMillis() + 10_000
            // Both waits are needed: the download finishes off the main thread, while j is set by
            // work posted to the main looper. The sleep gives the server and download threads
            // time, and the 10 s deadline fails the test instead of hanging.
            while (!entry.isComplete || session.j == null) {
                shadowOf(Looper.getMainLooper()).idle()
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
            }
            assertArrayEquals(movie, entry.completeFile.readBytes())
            assertTrue(session.j is MediaPlayerController)
        }
    }
}
