package bz

import android.content.Context
import net.nend.android.i.d_2
import java.io.File
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** nend's video-ad cache under its shrunk name: its directory (c; null when it could not be made) and the executor its downloads run on (b). */
class j_2(val c: File?, val b: Executor)

/** One video ad put into the cache: its movie (playUrl) is downloaded into the cache directory; the answer is the file. */
class c_2(private val directory: File, private val ad: d_2, cache: j_2, context: Context) : Callable<File> {
    override fun call(): File {
        val url = URL(ad.playUrl)
        val file = File(directory, url.path.substringAfterLast('/'))
        url.openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
