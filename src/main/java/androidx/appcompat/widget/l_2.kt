package androidx.appcompat.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's spacer helper, filed under this package by its minified name. */
object l_2 {
    @Composable
    fun a(modifier: Modifier) = Spacer(modifier)
}
