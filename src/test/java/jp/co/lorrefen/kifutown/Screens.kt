package jp.co.lorrefen.kifutown

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/** Draws the activity's window into a Bitmap and writes it as PNG. Needs @GraphicsMode(NATIVE). */
fun Activity.saveWindowPng(path: String): File {
    val view = window.decorView
    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    val out = File(path)
    out.absoluteFile.parentFile.mkdirs()
    out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: ${out.absolutePath} ${bmp.width}x${bmp.height}")
    return out
}
