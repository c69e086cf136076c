package z2

import androidx.compose.ui.layout.ContentScale

/** Compose's content scales by their minified names. */
object f_2 {
    object a_2 {
        val d = ContentScale.FillWidth
    }
}
