/*
 * Holds an empty RowScope composable lambda, which draws nothing when invoked.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TabBarPreviewHolder {
    val content: @Composable (RowScope.() -> Unit) = {

    }
}
