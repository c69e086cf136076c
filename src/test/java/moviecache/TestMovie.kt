package moviecache

import adcache.Prefetch
import adcache.Resource
import adserver.Mp4
import checkresult.AdCheckClient
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import player.PlayerType
import prepare.AdPreparation
import prepare.PreparedAd
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Movie ads for the movie tests; their movie files are the ad server stand-in's (adserver.Mp4). */
object TestMovie {
    /** The movie file at url, as an ad names it. */
    fun file(url: String) = Resource(url, "video/mp4", 0, 0)

    /** A movie ad for slot "slot" as the ad check reads it (width 1: the full-cache player), its movie file at url. */
    fun ad(url: String, cacheMode: Int = 1, prefetch: Long? = null) = AdPreparation(AdCheckClient.parseAd(JSONObject()
        .put("id", "movie").put("type", "MOVIE").put("unitId", "slot").put("startTimeMs", 0).put("ccId", "movie")
        .put("durationMs", 1000).put("slot", 0).put("width", 1).put("height", 0).put("cover", JSONObject().put("url", url))
        .put("keyValues", JSONArray().put(JSONObject().put("key", "slot").put("value", 0)))
        .put("resources", JSONArray().put(JSONObject().put("index", 0).put("primary", JSONObject().put("url", url).put("contentType", "video/mp4"))))
        .put("files", JSONArray()))
        .apply { resource = file(url); this.cacheMode = cacheMode; this.prefetch = prefetch?.let { Prefetch(it) } })

    fun prepared(ad: AdPreparation) = PreparedAd(ad, null, null, null, null, null, PlayerType.FULL_CACHE_PLAYER, null)
}

/**
 * Serves one file at /movie.mp4 on 127.0.0.1 (ephemeral port), honouring Range requests with 206
 * replies (416 past the end). The first [failures] requests get 503. Each request's Range header is recorded.
 * With [trickleMs], bodies go out 1 KB at a time with that pause between.
 */
class MovieServer(private val file: ByteArray, var failures: Int = 0, private val trickleMs: Long = 0) : AutoCloseable {
    val ranges = CopyOnWriteArrayList<String?>()
    val queries = CopyOnWriteArrayList<String?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/movie.mp4") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            ranges += range
            queries += ex.requestURI.query
            if (failures > 0) {
                failures--
                ex.sendResponseHeaders(503, -1)
            } else {
                Mp4.reply(ex, file, 1024) { Thread.sleep(trickleMs) }
            }
            ex.close()
        }
        executor = Executors.newCachedThreadPool()
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/movie.mp4"

    override fun close() = server.stop(0)
}
