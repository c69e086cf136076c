// Stand-in for the camera's frames: what the lens would see, handed in by a run or a test.
package androidx.camera.lifecycle

import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object StandInCamera {
    internal val bound = CopyOnWriteArrayList<ImageAnalysis>()

    /** Frames handed to an analyzer and not closed yet (a camera stalls while one stays open). */
    val openFrames = AtomicInteger()

    /** A frame showing a QR code with the given text, or (null) a frame whose image is not ready. */
    fun show(qrText: String?) {
        bound.forEach { analysis ->
            val analyzer = analysis.analyzer ?: return@forEach
            val executor = analysis.executor ?: return@forEach
            executor.execute { analyzer.analyze(frame(qrText)) }
        }
    }

    /** One frame, counted open until closed. */
    fun frame(qrText: String?): ImageProxy {
        openFrames.incrementAndGet()
        return object : ImageProxy {
            private var closed = false
            override val image: Image? = qrText?.let { QrFrameImage(it) }
            override val imageInfo = object : ImageInfo { override val rotationDegrees = 0 }
            override fun close() {
                if (!closed) { closed = true; openFrames.decrementAndGet() }
            }
        }
    }

    /** A camera image that shows a QR code; the barcode reader stand-in reads its text. */
    class QrFrameImage(val qrText: String) : Image() {
        override fun getFormat() = 35 // ImageFormat.YUV_420_888
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = emptyArray()
        override fun close() = Unit
    }
}
