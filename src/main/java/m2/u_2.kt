package m2

import androidx.compose.ui.graphics.Color

/** Compose's colour constants by their minified names. */
object u_2 {
    val c = Color.White
}
