package locals

import androidx.compose.runtime.staticCompositionLocalOf
import common.BottomBar

/** Whether the screen is shown above the app's bottom bar; no host here draws one. */
val LocalBottomBar = staticCompositionLocalOf { BottomBar.Hidden }
