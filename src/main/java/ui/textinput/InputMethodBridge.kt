package ui.textinput

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

/**
 * The [InputMethodManager] and keyboard calls for a view in a layer of indirection.
 */
interface InputMethodBridge {
    fun showKeyboard()
    fun hideKeyboard()
    fun restartInput2()
    fun updateSelection2(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int
    )

    fun updateExtractedText2(token: Int, extractedText: ExtractedText)
    /**
     * Tells whether the input method currently serves this bridge's view; the other calls target
     * the same view.
     */
    fun isActive(): Boolean
    fun updateCursorAnchorInfo2(cursorAnchorInfo: CursorAnchorInfo)
}
