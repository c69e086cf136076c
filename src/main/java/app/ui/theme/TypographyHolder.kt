package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Text styles the app derives from the theme's typography. */
object TypographyHolder {
    fun chipTextStyle(typography: Typography): TextStyle = typography.caption
}
