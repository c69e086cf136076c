package c1

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Compose's layout modifiers by their minified names. */
object t_2 {
    fun M(modifier: Modifier) = modifier.statusBarsPadding()
}
