/*
 * Groups the prize-code screen's fixed ARGB colours by use: one border and three text shades.
 */
package app.navigation

import androidx.compose.ui.graphics.Color

/** The prize-code screen's colours. */
object CodeColors {
    object Border { val Default = Color(0xFFDDDDDD) }
    object TextColor {
        val Primary = Color(0xFF212121)
        val Secondary = Color(0xFF757575)
        val Highlight = Color(0xFFE53935)
    }
}
