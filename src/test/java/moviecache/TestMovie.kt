package moviecache

import adcache.Prefetch
import adcache.Resource
import checkresult.AdCheckClient
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import player.PlayerType
import prepare.AdPreparation
import prepare.PreparedAd
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * A short MP4 made at run time: an AVC video track (10 frames/s) and, if asked, an AAC track; padding
 * adds a free box of that size before the movie box.
 */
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

    val SPS = byteArrayOf(0x67, 0x42, 0x00, 0x1e, 0x95.toByte(), 0xa8.toByte(), 0x28, 0x0f)
    val PPS = byteArrayOf(0x68, 0xce.toByte(), 0x3c, 0x80.toByte())

    fun movie(videoFrames: Int, audioFrames: Int = 0, padding: Int = 0): ByteArray {
        val video = List(videoFrames) { i -> ByteArray(40 + i) { (i + 1).toByte() } }
        val audio = List(audioFrames) { i -> ByteArray(20) { (100 + i).toByte() } }
        // File order interleaves the tracks: v0 a0 v1 a1 ...; each sample is its own chunk.
        val order = (0 until maxOf(videoFrames, audioFrames)).flatMap { i ->
            listOfNotNull(video.getOrNull(i)?.let { 'v' to i }, audio.getOrNull(i)?.let { 'a' to i })
        }
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0), "isom".toByteArray()) +
            (if (padding > 0) box("free", ByteArray(padding)) else ByteArray(0))
        fun moov(vOff: IntArray, aOff: IntArray): ByteArray {
            val tracks = mutableListOf(trak("vide", 1000, 100, video, vOff, avc1(), sync = true))
            if (audioFrames > 0) tracks += trak("soun", 44100, 1024, audio, aOff, mp4a(), sync = false)
            val mvhd = box("mvhd", ints(0, 0, 0, 1000, videoFrames * 100, 0x10000), shorts(0x100), ByteArray(10),
                ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000), ByteArray(24), ints(3))
            return box("moov", mvhd, *tracks.toTypedArray())
        }
        val vOff = IntArray(videoFrames)
        val aOff = IntArray(audioFrames)
        var pos = ftyp.size + moov(vOff, aOff).size + 8
        for ((t, i) in order) {
            if (t == 'v') { vOff[i] = pos; pos += video[i].size } else { aOff[i] = pos; pos += audio[i].size }
        }
        val data = order.map { (t, i) -> if (t == 'v') video[i] else audio[i] }.toTypedArray()
        return ftyp + moov(vOff, aOff) + box("mdat", *data)
    }

    private fun trak(handler: String, timescale: Int, delta: Int, samples: List<ByteArray>, offsets: IntArray,
                     entry: ByteArray, sync: Boolean): ByteArray {
        val n = samples.size
        val stbl = listOfNotNull(
            box("stsd", ints(0, 1), entry),
            box("stts", ints(0, 1, n, delta)),
            if (sync) box("stss", ints(0, 1, 1)) else null,
            box("stsc", ints(0, 1, 1, 1, 1)),
            box("stsz", ints(0, 0, n), ints(*samples.map { it.size }.toIntArray())),
            box("stco", ints(0, n), ints(*offsets)))
        val mdhd = box("mdhd", ints(0, 0, 0, timescale, n * delta), shorts(0x55c4, 0))
        val hdlr = box("hdlr", ints(0, 0), handler.toByteArray(), ByteArray(13))
        return box("trak", box("mdia", mdhd, hdlr, box("minf", box("stbl", *stbl.toTypedArray()))))
    }

    private fun avc1(): ByteArray {
        val avcC = box("avcC", byteArrayOf(1, 0x42, 0, 0x1e, 0xff.toByte(), 0xe1.toByte()), shorts(SPS.size), SPS,
            byteArrayOf(1), shorts(PPS.size), PPS)
        return box("avc1", ByteArray(6), shorts(1), ByteArray(16), shorts(64, 48), ints(0x480000, 0x480000, 0),
            shorts(1), ByteArray(32), shorts(0x18, 0xffff), avcC)
    }

    private fun mp4a(): ByteArray {
        val specific = byteArrayOf(5, 2, 0x12, 0x10)
        val config = byteArrayOf(4, (13 + specific.size).toByte(), 0x40, 0x15, 0, 0, 0) + ints(128000, 128000) + specific
        val es = byteArrayOf(3, (3 + config.size + 3).toByte(), 0, 1, 0) + config + byteArrayOf(6, 1, 2)
        return box("mp4a", ByteArray(6), shorts(1), ByteArray(8), shorts(2, 16, 0, 0), ints(44100 shl 16),
            box("esds", ints(0), es))
    }

    fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    private fun shorts(vararg v: Int) = ByteBuffer.allocate(2 * v.size).apply { v.forEach { putShort(it.toShort()) } }.array()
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
                val (start, endInclusive) = range?.removePrefix("bytes=")?.split("-")?.let { (s, e) ->
                    s.toInt() to (if (e.isEmpty()) file.size - 1 else minOf(e.toInt(), file.size - 1))
                } ?: (0 to file.size - 1)
                if (start >= file.size) {
                    ex.responseHeaders.add("Content-Range", "bytes */${file.size}")
                    ex.sendResponseHeaders(416, -1)
                } else {
                    if (range != null) ex.responseHeaders.add("Content-Range", "bytes $start-$endInclusive/${file.size}")
                    ex.sendResponseHeaders(if (range != null) 206 else 200, (endInclusive - start + 1).toLong())
                    ex.responseBody.use { out ->
                        for (at in start..endInclusive step 1024) {
                            out.write(file, at, minOf(1024, endInclusive + 1 - at))
                            out.flush()
                            Thread.sleep(trickleMs)
                        }
                    }
                }
            }
            ex.close()
        }
        executor = Executors.newCachedThreadPool()
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/movie.mp4"

    override fun close() = server.stop(0)
}
