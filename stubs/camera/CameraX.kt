// Stand-in for CameraX (androidx.camera core and lifecycle), which can't run here: no camera, so
// the frames an analysis receives are the ones a run or a test shows through StandInCamera.
package androidx.camera.core

import java.util.concurrent.Executor

/** One frame from the camera; the analyzer must close it before the next one comes. */
interface ImageProxy : AutoCloseable {
    val image: android.media.Image?
    val imageInfo: ImageInfo
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
}

class CameraSelector private constructor() {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

/** Hands each camera frame to its analyzer on the analyzer's executor. */
class ImageAnalysis private constructor() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun build() = ImageAnalysis()
    }

    internal var analyzer: Analyzer? = null
    internal var executor: Executor? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }
}
