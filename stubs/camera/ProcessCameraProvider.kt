// Stand-in for CameraX's ProcessCameraProvider: binding an analysis to a lifecycle makes it receive
// the frames StandInCamera shows until it is unbound.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class ProcessCameraProvider private constructor() {
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: ImageAnalysis) {
        StandInCamera.bound += useCases
    }

    fun unbindAll() {
        StandInCamera.bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()
        @JvmStatic
        fun getInstance(context: Context): Future<ProcessCameraProvider> = CompletableFuture.completedFuture(instance)
    }
}
