/*
 * Passes all its arguments unchanged, in the same order, to ModeSelector; it adds no layout or
 * state of its own.
 */
package app.charge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.image.ImageRes

@Composable
fun CvsTopUpContentHost(scope: LazyItemScope, selected: ClickTarget, primary: ImageRes, secondary: ImageRes, text: String, onSelect: (ClickTarget) -> Unit, handle: (DetailAction) -> Unit) {
    ModeSelector(scope, selected, primary, secondary, text, onSelect, handle)
}
