package ui.textinput

import android.view.KeyEvent
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

import java.util.ArrayList

/**
 * Receives the events of an input connection.
 */
interface InputEventListener {
    /**
     * Called with edit commands that are applied as a batch.
     */
    fun updateEditCommands(editCommands: ArrayList<EditCommand>)

    fun updateInputState(state: TextFieldValue)

    /**
     * Called with a key event sent by the input method.
     */
    fun sendKeyEvent(event: KeyEvent)

    /**
     * Called when the input method performs an IME action.
     */
    fun onImeAction(action: ImeAction)

    /**
     * The six flags are positional booleans, so callers must keep this exact order or flags
     * silently swap meaning.
     */
    fun updateImeFlags(
        action: Boolean,
        cursorAnchorInfo: Boolean,
        extractedText: Boolean,
        extractText: Boolean,
        classRectFocused: Boolean,
        enabledFilter: Boolean
    )
}
