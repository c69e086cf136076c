/*
 * Holds a composable lambda showing fixed text, for places that need some content.
 */
package app.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object PreviewText {
    val content: @Composable () -> Unit = {
        Text(
            text = "Preview!"
        )
    }
}
