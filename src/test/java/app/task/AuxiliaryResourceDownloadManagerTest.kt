/*
 * Drives AuxiliaryResourceDownloadManager through its tasks against a local movie server, with
 * storage in a temporary folder. The manager's handler is the main looper, so retries and queued
 * work run only as the test advances or idles that looper. Meanwhile, downloads run on their own
 * threads. The first test counts the server's range requests across back-off delays. The second
 * checks that a playing ad's download preempts a prepared ad's and that the cancelled download
 * resumes afterwards.
 */
package app.task

import adserver.Mp4
import ad.view.AdSdkConfig
import adcache.Resource
import android.os.Handler
import android.os.Looper
import checkresult.AdCheckClient
import moviecache.MovieServer
import moviecache.TestMovie
import network.DefaultHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prepare.AdPreparation
import storage.ResourceStorage
import java.time.Duration

/** The auxiliary resource downloader: an ad's files into storage, with back-off retries and priorities. */
@RunWith(RobolectricTestRunner::class)
class AuxiliaryResourceDownloadManagerTest {
    /**
     * Root of the resource storage, one per test.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Shadow of the main looper; advancing its clock is what releases delayed retries.
     */
    private val main = shadowOf(Looper.getMainLooper())

    /**
     * The handler is set before any task is posted, because tests post ActivateTask and
     * ReleaseTask to it.
     */
    private fun manager() = AuxiliaryResourceDownloadManager(AdSdkConfig("app", true), ResourceStorage(tmp.root), DefaultHttpClient(5000))
        .apply { handler = Handler(Looper.getMainLooper()) }

    /** A prepared ad (as the ad check reads it) whose one extra file is at url. */
    private fun prepared(url: String) = TestMovie.prepared(AdPreparation(AdCheckClient.parseAd(JSONObject()
        .put("id", "ad").put("type", "MOVIE").put("unitId", "slot").put("startTimeMs", 0).put("ccId", "ad")
        .put("durationMs", 1000).put("slot", 0).put("width", 1).put("height", 0).put("cover", JSONObject().put("url", url))
        .put("keyValues", JSONArray().put(JSONObject().put("key", "slot").put("value", 0)))
        .put("resources", JSONArray()).put("files", JSONArray().put(JSONObject().put("url", url))))))

    /**
     * Idles the main looper in a loop so callbacks posted from download threads get handled, for
     * up to 10 s, sleeping 5 ms between checks.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            main.idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    /**
     * Looks a file up by its url alone; the other Resource fields are given as null and 0.
     */
    private fun stored(m: AuxiliaryResourceDownloadManager, url: String) = m.storage.lookup(Resource(url, null, 0, 0))

    @Test fun aPreparedAdsFileIsStoredAfterBackedOffRetries() {
        val file = Mp4.movie(videoFrames = 5)
        // The server fails its first two requests, so the file arrives on the third try.
        MovieServer(file, failures = 2).use { server ->
            val m = manager()
            m.handler!!.post(ActivateTask(m, prepared(server.url)))
            waitFor("the first try to fail") { server.ranges.size == 1 && m.activeTasks.isEmpty() }
            // a prepared ad's files wait in the medium queue: 3 s, then 3 s << 1
            main.idleFor(Duration.ofMillis(2999))
            // Leaves time for a download thread to reach the server if a retry had wrongly been
            // started.
            Thread.sleep(200)
            assertEquals(1, server.ranges.size)
            // Reaching 3000 ms releases the first retry.
            main.idleFor(Duration.ofMillis(1))
            waitFor("the second try to fail") { server.ranges.size == 2 && m.activeTasks.isEmpty() }
            // The second delay is 3000 shl 1 = 6000 ms, so 5999 ms stays one short.
            main.idleFor(Duration.ofMillis(5999))
            Thread.sleep(200)
            assertEquals(2, server.ranges.size)
            main.idleFor(Duration.ofMillis(1))
            waitFor("the file to be stored") { stored(m, server.url) != null && m.activeTasks.isEmpty() }
            assertArrayEquals(file, stored(m, server.url)!!.readBytes())
        }
    }

    @Test fun aPlayingAdsFilesCancelTheOtherDownloadsWhichResumeAfterIt() {
        val file = Mp4.movie(videoFrames = 400)
        // Trickling each response keeps the low download running while the top one is posted.
        MovieServer(file, trickleMs = 20).use { server ->
            val m = manager()
            // ActivateTask queues the prepared ad's file.
            m.handler!!.post(ActivateTask(m, prepared("${server.url}?low")))
            waitFor("the low download to start") { server.queries.size == 1 }
            // ReleaseTask queues a playing ad's file, which goes ahead of the running one.
            m.handler!!.post(ReleaseTask(m, prepared("${server.url}?top")))
            // the low download is cancelled and requeued; the freed slots go to the fast queue first
            waitFor("both to run") { m.activeTasks.size == 2 }
            assertEquals(listOf("top", "low"), m.activeTasks.map { it.range.url.substringAfter('?') })
            waitFor("both files to be stored") { m.activeTasks.isEmpty() }
            assertArrayEquals(file, stored(m, "${server.url}?top")!!.readBytes())
            assertArrayEquals(file, stored(m, "${server.url}?low")!!.readBytes())
            // Three requests: the low download's first try, the top download, and the low
            // download's resumption.
            assertEquals(3, server.queries.size)
        }
    }
}
