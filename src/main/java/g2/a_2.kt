package g2

import androidx.compose.ui.Alignment

/** Compose's alignments by their minified names. */
object a_2 {
    object a_3 {
        val n = Alignment.CenterHorizontally
    }
}
