package app.locals

import androidx.compose.runtime.staticCompositionLocalOf
import app.navigation.Callbacks

/** The host's callbacks (reset, restart, back …) that every screen's navigator delegates to. */
val LocalCallbacks = staticCompositionLocalOf<Callbacks> { error("LocalCallbacks is not provided") }
