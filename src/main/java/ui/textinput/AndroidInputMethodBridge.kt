/*
 * Implements InputMethodBridge for one View. Showing and hiding the keyboard go through
 * SoftwareKeyboardControllerCompat. Selection, extracted text, cursor anchor, restart and
 * active-state calls go, together with the view, to the system InputMethodManager.
 */
package ui.textinput

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import androidx.core.view.SoftwareKeyboardControllerCompat

class AndroidInputMethodBridge(
    val view: View
) : InputMethodBridge {

    /**
     * The service is looked up on first use rather than at construction. NONE skips locking, so
     * this property must only be touched from a single thread.
     */
    val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    val legacyInput = SoftwareKeyboardControllerCompat(view)


    override fun updateExtractedText2(token: Int, extractedText: ExtractedText) {
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    override fun showKeyboard() {
        legacyInput.show()
    }

    override fun updateSelection2(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int) {
        inputMethodManager.updateSelection(view, selectionStart, selectionEnd, compositionStart, compositionEnd)
    }

    override fun restartInput2() {
        inputMethodManager.restartInput(view)
    }

    override fun hideKeyboard() {
        legacyInput.hide()
    }

    override fun updateCursorAnchorInfo2(cursorAnchorInfo: CursorAnchorInfo) {
        inputMethodManager.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    /**
     * True when the manager reports this view as the current target of the input method.
     */
    override fun isActive(): Boolean {
        return inputMethodManager.isActive(view)
    }
}
