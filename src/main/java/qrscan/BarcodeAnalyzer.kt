/*
 * Feeds CameraX analysis frames to an ML Kit scanner limited to QR codes, and passes the raw value
 * of the first detected code to onDetect. Each frame is closed in the complete listener, which
 * runs after either success or failure.
 */
package qrscan

import android.annotation.SuppressLint

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

internal class BarcodeAnalyzer(private val onDetect: (String) -> Unit) :
    ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build(),
    )

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Without a backing media image there is nothing to scan, so the frame is closed at once
        // and analyze returns.
        val mediaImage = imageProxy.image ?: return imageProxy.close()
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees
        val inputImage = InputImage.fromMediaImage(
            mediaImage,
            rotationDegrees,
        )
        scanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                barcodes.firstOrNull()
                    ?.rawValue
                    ?.let(onDetect)
            }
            .addOnFailureListener { }
            .addOnCompleteListener {
                // Closing here, not at the end of analyze, keeps the image buffer valid while the
                // asynchronous scan reads it.
                imageProxy.close()
            }
    }
}
