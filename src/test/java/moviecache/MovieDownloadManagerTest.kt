package moviecache

import adserver.Mp4
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import config.SdkConfig
import db.MovieCacheRequest
import network.DefaultHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CacheStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MovieDownloadManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val main = shadowOf(Looper.getMainLooper())
    private val storageThread = HandlerThread("storage").apply { start() }

    @After fun quit() { storageThread.quit() }

    private fun manager() = MovieDownloadManager(CacheStorage(tmp.root, Handler(storageThread.looper)), DefaultHttpClient(5000))
        .apply { handler = Handler(Looper.getMainLooper()) }

    private fun ad(url: String, cacheMode: Int = 1, prefetch: Long? = null) = TestMovie.ad(url, cacheMode, prefetch)

    /**
     * Runs the main looper (manager's handler) until cond holds; download jobs run on their own threads.
     * With idle false the looper is left paused, so no job's result is handled (and no freed slot refilled) meanwhile.
     */
    private fun waitFor(what: String, idle: Boolean = true, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            if (idle) main.idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    /** Advances the manager's clock by ms and checks that no new request went out. */
    private fun noRequestWithin(server: MovieServer, ms: Long) {
        val before = server.ranges.size
        main.idleFor(Duration.ofMillis(ms))
        Thread.sleep(200)
        main.idle()
        assertEquals(before, server.ranges.size)
    }

    @Test fun preparedAdMovieIsCachedAfterBackedOffRetries() {
        val movie = Mp4.movie(videoFrames = 5)
        MovieServer(movie, failures = 2).use { server ->
            val m = manager()
            m.handler!!.post(MovieActivateTask(m, TestMovie.prepared(ad(server.url))))
            waitFor("first try to fail") { server.ranges.size == 1 && m.activeTasks.isEmpty() }
            // a prepared ad asks at priority 2: back-off 1 s, doubled on the next failure
            noRequestWithin(server, 999)
            main.idleFor(Duration.ofMillis(1))
            waitFor("second try to fail") { server.ranges.size == 2 && m.activeTasks.isEmpty() }
            noRequestWithin(server, 1999)
            main.idleFor(Duration.ofMillis(1))
            val entry = m.cacheStorage.getEntry(TestMovie.file(server.url))
            waitFor("the cache entry to complete") { entry.isComplete && m.tasks.isEmpty() }
            assertArrayEquals(movie, entry.completeFile.readBytes())
            assertEquals(listOf("bytes=0-", "bytes=0-", "bytes=0-"), server.ranges)
        }
    }

    @Test fun prefetchStopsAtItsSizeFetchingBufferSizedRanges() {
        MovieServer(Mp4.movie(videoFrames = 60)).use { server ->
            val m = manager()
            m.onConfigChanged(SdkConfig(SdkConfig.MovieCacheConfig(1000)))
            m.handler!!.post(MovieActivateTask(m, TestMovie.prepared(ad(server.url, cacheMode = 2, prefetch = 2500))))
            val entry = m.cacheStorage.getEntry(TestMovie.file(server.url))
            waitFor("the prefetch to stop") { server.ranges.size == 3 && m.activeTasks.isEmpty() }
            assertEquals(listOf("bytes=0-999", "bytes=1000-1999", "bytes=2000-2999"), server.ranges)
            assertFalse(entry.isComplete)
            waitFor("the writes") { entry.partialFile.length() == 3000L }
        }
    }

    @Test fun twoDownloadAtOnceHighestPriorityFirstAndTheShortestBackOffWins() {
        MovieServer(Mp4.movie(videoFrames = 5), failures = 100).use { server ->
            val m = manager()
            listOf(1, 3, 2).forEach { p -> MovieDownloadManager.submitRequest(m, MovieCacheRequest(null, ad("${server.url}?p$p"), p)) }
            m.scheduleTasks()
            // The two highest priorities start at once (their jobs run on their own threads, so
            // the server's first two requests tell which two started).
            waitFor("two downloads to start", idle = false) { server.queries.size >= 2 }
            assertEquals(setOf("p3", "p2"), server.queries.take(2).toSet())
            waitFor("all three to fail") { server.queries.size == 3 && m.activeTasks.isEmpty() }
            assertEquals("p1", server.queries[2])
            // priority 3 backs off 200 ms, 2 backs off 1 s, 1 backs off 15 s: the timer takes the shortest
            noRequestWithin(server, 199)
            main.idleFor(Duration.ofMillis(1))
            // Both start at once (the main looper is not run again, so nothing else schedules them); p3 failing
            // again within the timer's run frees its slot for p1, whose request may overtake p2's.
            waitFor("two retries to start", idle = false) { server.queries.drop(3).containsAll(listOf("p3", "p2")) }
            waitFor("the retries") { server.queries.size == 6 && m.activeTasks.isEmpty() }
        }
    }

    @Test fun anEntryHoldingEveryByteIsFinishedOnTheServers416() {
        val movie = Mp4.movie(videoFrames = 5)
        MovieServer(movie).use { server ->
            val m = manager()
            val entry = m.cacheStorage.getEntry(TestMovie.file(server.url))
            entry.partialFile.writeBytes(movie)
            m.handler!!.post(MovieActivateTask(m, TestMovie.prepared(ad(server.url))))
            waitFor("the entry to complete") { entry.isComplete && m.tasks.isEmpty() }
            assertEquals(listOf("bytes=${movie.size}-"), server.ranges)
            assertArrayEquals(movie, entry.completeFile.readBytes())
        }
    }

    @Test fun theRetryTimerLetsAWaitingTopPriorityMoviePreemptLowerDownloads() {
        MovieServer(Mp4.movie(videoFrames = 400), failures = 1, trickleMs = 20).use { server ->
            val m = manager()
            fun submit(name: String, priority: Int) =
                MovieDownloadManager.submitRequest(m, MovieCacheRequest(null, ad("${server.url}?$name"), priority))
            // a failed priority-2 movie sets the retry timer (1 s); then two slow priority-1 downloads take both slots
            submit("retried", 2)
            m.scheduleTasks()
            waitFor("the first try to fail") { server.queries.size == 1 && m.activeTasks.isEmpty() }
            submit("low1", 1)
            submit("low2", 1)
            m.scheduleTasks()
            // the top movie comes while both slots are taken: it waits
            submit("top", 3)
            m.scheduleTasks()
            assertEquals(listOf("low1", "low2"), m.activeTasks.map { it.requestKey.url.substringAfter('?') })
            main.idleFor(Duration.ofMillis(1000))
            // the timer cancels both lower downloads; their slots go to the top movie, then the retried one
            waitFor("the slots to change hands") { m.activeTasks.none { it.requestKey.url.endsWith("low1") || it.requestKey.url.endsWith("low2") } }
            assertEquals(listOf("top", "retried"), m.activeTasks.map { it.requestKey.url.substringAfter('?') })
        }
    }
}
