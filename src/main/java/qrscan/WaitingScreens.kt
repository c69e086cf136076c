/*
 * Pairs a top bar, whose arrow sends ScanState.Up, with a camera view behind the permission gate.
 * A dimmed frame is drawn over the whole padded area, while the back camera feeds frames to the
 * analyzer for as long as the lifecycle owner stays the same.
 */
package qrscan

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.navigation.NavigationObserver

/**
 * The QR scan of a Seven Bank ATM's code: behind the camera permission, the camera's frames go to
 * the barcode analyzer, and the first code read leads on to the waiting screen as the session id.
 */
@Composable
internal fun WaitingScreens(navigator: NavigationObserver<ScanState>) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("QRコードを読み取る") },
                navigationIcon = {
                    IconButton(onClick = { navigator.onAction(ScanState.Up) }) { Icon(Icons.Filled.ArrowBack, null) }
                },
            )
        },
    ) { padding ->
        CameraPermissionGate {
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // Remembered across recompositions so that it holds only the first code read; later
            // frames find it already set and are ignored.
            var sessionId by remember { mutableStateOf<String?>(null) }
            // Keyed on the lifecycle owner: a new owner unbinds the old camera use cases and binds
            // again, and leaving the screen unbinds everything.
            DisposableEffect(lifecycleOwner) {
                val analysis = ImageAnalysis.Builder().build()
                // Runs the analyzer on the main executor, so sessionId is written on the same
                // thread that composes the screen.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(context), BarcodeAnalyzer { if (sessionId == null) sessionId = it })
                val provider = ProcessCameraProvider.getInstance(context).get()
                provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
                // unbindAll releases every use case bound to the process-wide provider, not only
                // this analysis.
                onDispose { provider.unbindAll() }
            }
            // Keying the effect on the id makes the navigation fire once for each distinct id
            // rather than on every recomposition.
            sessionId?.let { LaunchedEffect(it) { navigator.onAction(ScanState.Waiting(it)) } }
            Canvas(Modifier.fillMaxSize().padding(padding), onDraw = ScanFrameDrawer(Color.Black.copy(alpha = 0.5f)))
        }
    }
}
