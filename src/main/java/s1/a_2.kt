package s1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

/** The back arrow icon that the code names by its minified name. */
object a_2 {
    fun a() = Icons.Filled.ArrowBack
}
