/*
 * Describes styling both system bars with one color and icon choice. Implementers supply the two
 * per-bar methods, and the default `applyToSystemBars` calls them in turn.
 */
package app.systembar

import androidx.compose.ui.graphics.Color

interface SystemBarStyle {
    fun applyToSystemBars(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        // The status bar is styled before the navigation bar. Both receive the same color, icon
        // flag and transform; only the navigation bar also takes the contrast flag.
        applyStatusBar(color, darkIcons, transformColorForLightContent)
        applyNavigationBar(color, darkIcons, navigationBarContrastEnforced, transformColorForLightContent)
    }

    fun applyStatusBar(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color,
    )

    fun applyNavigationBar(
        color: Color,
        darkIcons: Boolean,
        navigationBarContrastEnforced: Boolean,
        transformColorForLightContent: (Color) -> Color,
    )
}
