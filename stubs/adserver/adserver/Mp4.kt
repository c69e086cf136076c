// Part of the ad server's stand-in (AdServer): the movie files of its movie ads, made at run time,
// and the byte ranges a movie download asks for.
package adserver

import com.sun.net.httpserver.HttpExchange
import java.nio.ByteBuffer

/**
 * A short MP4 made at run time: an AVC video track (10 frames/s) and, if asked, an AAC track; padding
 * adds a free box of that size before the movie box.
 */
object Mp4 {
    @JvmField val SPS = byteArrayOf(0x67, 0x42, 0x00, 0x1e, 0x95.toByte(), 0xa8.toByte(), 0x28, 0x0f)
    @JvmField val PPS = byteArrayOf(0x68, 0xce.toByte(), 0x3c, 0x80.toByte())

    @JvmStatic @JvmOverloads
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

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    private fun shorts(vararg v: Int) = ByteBuffer.allocate(2 * v.size).apply { v.forEach { putShort(it.toShort()) } }.array()

    /**
     * Answers a GET of file with the part its Range header asks for ("bytes=a-b" or "bytes=a-"): 206 with
     * Content-Range, 416 past the end, the whole file (200) without a range. The body goes out chunk
     * bytes at a time, with pause after each.
     */
    @JvmStatic @JvmOverloads
    fun reply(ex: HttpExchange, file: ByteArray, chunk: Int = 64 * 1024, pause: Runnable = Runnable { }) {
        val range = ex.requestHeaders.getFirst("Range")
        val (start, endInclusive) = range?.removePrefix("bytes=")?.split("-")?.let { (s, e) ->
            s.toInt() to (if (e.isEmpty()) file.size - 1 else minOf(e.toInt(), file.size - 1))
        } ?: (0 to file.size - 1)
        if (start >= file.size) {
            ex.responseHeaders.add("Content-Range", "bytes */${file.size}")
            ex.sendResponseHeaders(416, -1)
            return
        }
        if (range != null) ex.responseHeaders.add("Content-Range", "bytes $start-$endInclusive/${file.size}")
        ex.sendResponseHeaders(if (range != null) 206 else 200, (endInclusive - start + 1).toLong())
        ex.responseBody.use { out ->
            for (at in start..endInclusive step chunk) {
                out.write(file, at, minOf(chunk, endInclusive + 1 - at))
                out.flush()
                pause.run()
            }
        }
    }
}
