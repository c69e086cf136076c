package ui.textinput

/**
 * The gap buffer EditingBuffer edits: the text is buffer before gapStart, then buffer from gapEnd
 * to capacity; the chars in between are free.
 */
class FormState {
    var capacity = 0
    var buffer = CharArray(0)
    var gapStart = 0
    var gapEnd = 0
    val gapLength: Int
        get() = gapEnd - gapStart
}
