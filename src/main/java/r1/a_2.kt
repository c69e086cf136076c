package r1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/** The back arrow icon that the code names by its minified name. */
object a_2 {
    fun a() = Icons.AutoMirrored.Filled.ArrowBack
}
