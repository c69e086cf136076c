package g1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope

/** Compose's RowScope by its minified name. */
typealias a2_2 = RowScope

/** Compose's arrangements by their minified names. */
object d_2 {
    val c = Arrangement.Top
}
