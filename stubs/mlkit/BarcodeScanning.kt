// Stand-in for ML Kit's barcode scanning (and the Play services Task it answers with), which can't
// run here: it reads the QR text of the camera stand-in's frames.
package com.google.mlkit.vision.barcode

import androidx.camera.lifecycle.StandInCamera
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = Barcode.FORMAT_ALL_FORMATS
        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = moreFormats.fold(format) { a, b -> a or b } }
        fun build() = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {
    /** The codes found in the image: a QR frame's text, if QR codes are asked for. */
    fun process(image: InputImage): Task<List<Barcode>> {
        val qr = (image.mediaImage as? StandInCamera.QrFrameImage)?.qrText
        val found = if (qr != null && options.formats and Barcode.FORMAT_QR_CODE != 0) listOf(Barcode(Barcode.FORMAT_QR_CODE, qr)) else emptyList()
        return Task.completed(found)
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}
