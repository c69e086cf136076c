package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** Resolves a [TextResource] against the composition's context. */
@Composable
fun resolveText(text: TextResource): String = text.resolve(LocalContext.current)
