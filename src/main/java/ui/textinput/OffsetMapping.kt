package ui.textinput

/**
 * The OffsetMapping defines mapping from string offsets in original text to the same string offsets
 * in transformed text.
 */
interface OffsetMapping {
    /**
     * Maps the offset in original string to the offset in the transformed string.
     *
     * @param offset The offset in the original text.
     * @return The offset in the transformed text.
     */
    fun originalToTransformed(offset: Int): Int

    /**
     * Maps the offset in transformed string to the offset in the original string.
     *
     * @param offset The offset in the transformed text.
     * @return The offset in the original text.
     */
    fun transformedToOriginal(offset: Int): Int

    /**
     * IDENTITY suits text shown unchanged. Every offset maps to itself in both directions, so 5
     * stays 5.
     */
    companion object {
        /**
         * A simple OffsetMapping that returns same value as input.
         */
        val IDENTITY: OffsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset

            override fun transformedToOriginal(offset: Int) = offset
        }
    }
}
