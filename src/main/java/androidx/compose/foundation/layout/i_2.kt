package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's size helpers, filed under this package by their minified names. */
object i_2 {
    fun c(fraction: Float, modifier: Modifier) = modifier.fillMaxWidth(fraction)
    fun d(height: Float, modifier: Modifier) = modifier.height(height.dp)
    fun d(height: Int, modifier: Modifier) = modifier.height(height.dp)
}

/** The app's padding helper, filed under this package by its minified name: the mask's bits 1 and 2 leave horizontal and vertical at 0. */
object g_2 {
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int) = modifier.padding(
        horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
        vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
    )
}
