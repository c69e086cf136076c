/*
 * Defines the app's four text styles with default sizes and weights and hands them to composables
 * through a static composition local.
 */
package material

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles, as the screens read them from the composition. */
data class TextStyles(
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    val title: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val buttonMedium: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
)

/**
 * Readers with no provider above them get these defaults.
 */
val LocalTextStyles = staticCompositionLocalOf { TextStyles() }
