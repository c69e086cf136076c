/*
 * Applies system bar styles to an Android window through its insets controller. For each bar it
 * sets the icon appearance first, then picks the bar color based on whether that appearance
 * actually took effect.
 */
package app.systembar

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

internal class SystemBarStyler(
        private val view: View,
        private val window: Window?,
        ) : SystemBarStyle {
        /**
         * Is null whenever `window` is null, in which case every appearance call below is skipped.
         */
        private val controller = window?.let { WindowCompat.getInsetsController(it, view) }

    override fun applyStatusBar(
            color: Color,
            darkIcons: Boolean,
            transformColorForLightContent: (Color) -> Color,
            ) {
        controller?.isAppearanceLightStatusBars = darkIcons
        if (window != null) {
            // Dark icons that could not be applied get a transformed color instead
            val scrim = if (darkIcons && controller?.isAppearanceLightStatusBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            // `toArgb` packs the Compose color into the ARGB int the window's color property
            // expects.
            window.statusBarColor = scrim.toArgb()
        }
    }

    override fun applyNavigationBar(
            color: Color,
            darkIcons: Boolean,
            navigationBarContrastEnforced: Boolean,
            transformColorForLightContent: (Color) -> Color,
            ) {
        controller?.isAppearanceLightNavigationBars = darkIcons
        // The contrast-enforcement property exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = navigationBarContrastEnforced
        }

        if (window != null) {
            // Uses the same rule as the status bar, reading back the navigation appearance. With
            // `SystemBarDefaults.SCRIM_TRANSFORM`, a white bar whose dark icons did not apply
            // becomes white with 30% black laid over it.
            val scrim = if (darkIcons && controller?.isAppearanceLightNavigationBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            window.navigationBarColor = scrim.toArgb()
        }
    }
}
