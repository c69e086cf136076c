/*
 * Holds editable text as an original string plus, once edited, a gap buffer that covers only the
 * region around the edits. The first replace copies up to 64 characters on each side of the range
 * into a char array, together with the new text and a gap. The outer gapStart and gapEnd mark
 * which slice of original that array stands for. Later edits inside that slice move the gap in
 * place, while an edit outside it flattens everything into original through toString and starts a
 * new buffer.
 */
package ui.textinput

/**
 * Text that applies replacements through a gap buffer around the edited region.
 */
class EditingBuffer {
    /**
     * Null until the first replace. Its buffer and capacity fields hold the array, and its own
     * gapStart and gapEnd mark the empty gap inside it.
     */
    var gapBuffer: FormState? = null
    lateinit var original: String
    /**
     * The slice of original, from gapStart up to gapEnd, that the gap buffer replaces. Both stay
     * -1 while there is no buffer.
     */
    var gapStart = -1
    var gapEnd = -1
    val length: Int
        get() {
            val gapBuffer = gapBuffer ?: return original.length
            val gapLength = gapEnd - gapStart
            // Adds the buffer characters outside its gap to the original characters outside the
            // replaced slice. With the example in replace, this gives 77 + (100 − 76) = 101, which
            // matches 100 − 2 + 3.
            return (gapBuffer.capacity - gapBuffer.gapLength + (original.length - gapLength))
        }

    /** Replaces the range from [start] to [end] with [text]. */
    fun replace(start: Int, end: Int, text: String) {
        require(start <= end) { "start index must be less than or equal to end index: $start > $end" }
        require(start >= 0) { "start must be non-negative, but was $start" }

        var gapBuffer = gapBuffer

        if (gapBuffer == null) {
            // At least 255 characters, and always 128 more than the inserted text, so later edits
            // have room before the buffer has to grow.
            val capacity = maxOf(255, text.length + 128)
            val buffer = CharArray(capacity)

            // Example with a 100-character original and replace(10, 12, "abc"): left is 10 and
            // right is 64. buffer[0,10) takes original[0,10), buffer[191,255) takes
            // original[12,76), and "abc" goes at 10. The inner gap is then 13 to 191, and the
            // outer slice is 0 to 76.
            val left = minOf(start, GAP_BUFFER_PADDING)
            val right = minOf(original.length - end, GAP_BUFFER_PADDING)
            val selectedEnd = end

            val leftStart = start - left

            original.toCharArray(buffer, 0, leftStart, start)

            val rightStart = capacity - right

            original.toCharArray(buffer, rightStart, end, selectedEnd + right)

            val replacementStart = left

            text.toCharArray(buffer, replacementStart, 0, text.length)

            gapBuffer = FormState().apply {
                this.capacity = capacity
                this.buffer = buffer
                this.gapStart = replacementStart + text.length
                this.gapEnd = rightStart
            }

            this.gapBuffer = gapBuffer
            this.gapStart = leftStart
            this.gapEnd = selectedEnd + right
            return
        }

        // Converts text positions to positions within the buffer's own text, with its gap left
        // out.
        val selectionStart = start - gapStart
        val selectionEnd = end - gapStart

        // Edit inside the gap buffer only if the range lies within the part of the text it holds.
        if (selectionStart >= 0 &&
            selectionEnd <= gapBuffer.capacity - gapBuffer.gapLength
        ) {
            val textLengthDiff = text.length - (selectionEnd - selectionStart)

            // Example: capacity 255, gap 13 to 191 (length 178), and a net gain of 300 characters.
            // The shortfall is 122, and one doubling to 510 adds 255, which is enough.
            if (textLengthDiff > gapBuffer.gapLength) {
                val needToCreate = textLengthDiff - gapBuffer.gapLength

                var finalBufferSize = gapBuffer.capacity

                // Grow by doubling until the new text fits.
                do {
                    finalBufferSize *= 2
                } while (finalBufferSize - gapBuffer.capacity < needToCreate)

                val finalBuffer = CharArray(finalBufferSize)

                gapBuffer.buffer.copyInto(
                    finalBuffer,
                    startIndex = 0,
                    endIndex = gapBuffer.gapStart
                )

                // This is the length of the part after the gap. It is copied to the very end of
                // the new array, so all added space joins the gap.
                val afterSelStart = gapBuffer.capacity - gapBuffer.gapEnd
                val endBufferAfterGap = finalBufferSize - afterSelStart

                gapBuffer.buffer.copyInto(
                    finalBuffer,
                    endBufferAfterGap,
                    gapBuffer.gapEnd,
                    afterSelStart + gapBuffer.gapEnd
                )

                gapBuffer.buffer = finalBuffer
                gapBuffer.capacity = finalBufferSize
                gapBuffer.gapEnd = endBufferAfterGap
            }

            when {
                // both selection start and end are to the left of the gap
                selectionStart < gapBuffer.gapStart && selectionEnd <= gapBuffer.gapStart -> {
                    // Shifts the characters between the range end and the gap over to the right
                    // side of the gap. The gap then begins at the range start, and the replaced
                    // characters fall inside it and are dropped.
                    val diff = gapBuffer.gapStart - selectionEnd
                    gapBuffer.buffer.copyInto(
                        gapBuffer.buffer,
                        startIndex = selectionEnd,
                        endIndex = gapBuffer.gapStart,
                        destinationOffset = gapBuffer.gapEnd - diff
                    )
                    gapBuffer.gapStart = selectionStart
                    gapBuffer.gapEnd -= diff
                }
                // selection start is to the left and end is to the right of the gap
                selectionStart < gapBuffer.gapStart && selectionEnd >= gapBuffer.gapStart -> {
                    // gapEnd is computed first, using the gap length as it stands before gapStart
                    // moves. It maps the logical end to its array index, and every character the
                    // range covers ends up in the gap.
                    gapBuffer.gapEnd = selectionEnd + gapBuffer.gapLength
                    gapBuffer.gapStart = selectionStart
                }
                // selection start and end are to the right of the gap
                else -> {
                    // Positions right of the gap become array indexes by adding the gap length.
                    // The characters between the gap end and the range start move left so the gap
                    // closes up to the range. An insertion exactly at the gap start also lands
                    // here, with nothing to move.
                    val start = selectionStart + gapBuffer.gapLength
                    val end = selectionEnd + gapBuffer.gapLength
                    val diff = start - gapBuffer.gapEnd
                    gapBuffer.buffer.copyInto(
                        gapBuffer.buffer,
                        startIndex = gapBuffer.gapEnd,
                        endIndex = start,
                        destinationOffset = gapBuffer.gapStart
                    )
                    gapBuffer.gapStart += diff
                    gapBuffer.gapEnd = end
                }
            }

            // The new text fills the gap from its start, and advancing gapStart leaves the rest of
            // the gap empty.
            text.toCharArray(gapBuffer.buffer, gapBuffer.gapStart)
            gapBuffer.gapStart += text.length
        } else {
            // Flattens the current text into original and clears the buffer. The recursive call
            // then takes the null branch, so it recurses only once.
            original = toString()
            this.gapBuffer = null
            this.gapStart = -1
            this.gapEnd = -1

            replace(start, end, text)
        }
    }

    /**
     * Rebuilds the text in four parts: original before the slice, the buffer before its gap, the
     * buffer after its gap, and original after the slice.
     */
    override fun toString(): String {
        val gapBuffer = gapBuffer ?: return original

        return original.substring(0, gapStart) +
                gapBuffer.buffer.concatToString(0, gapBuffer.gapStart) +
                gapBuffer.buffer.concatToString(
                    startIndex = gapBuffer.gapEnd,
                    endIndex = gapBuffer.capacity
                ) +
                original.substring(gapEnd)
    }

    /**
     * The most characters of context copied on each side of the first edited range into a new
     * buffer.
     */
    private val GAP_BUFFER_PADDING = 64
}
