// Stand-in for ML Kit's Barcode and InputImage (see BarcodeScanning.kt).
package com.google.mlkit.vision.barcode.common

class Barcode(val format: Int, val rawValue: String?) {
    companion object {
        const val FORMAT_ALL_FORMATS = 0xFFFF
        const val FORMAT_QR_CODE = 256
    }
}
