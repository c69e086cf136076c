/*
 * Invoking it clears focus through the FocusManager supplied at construction, with no forcing.
 */
package app.prepaid.nav

import androidx.compose.ui.focus.FocusManager

/** フォーカスをクリアする */
internal class CloseDialogAction(private val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        // With false, a node that has captured focus keeps it.
        focusManager.clearFocus(false)
    }
}
