/*
 * Wraps an Int code so that keyboard types stay distinct typed values. The private constructor
 * leaves the nine companion constants, codes 1 to 9, as the only instances.
 */
package ui.textinput

/**
 * The type of keyboard requested for text input.
 */
@JvmInline
value class KeyboardType private constructor(val value: Int) {
    /**
     * Matches this value against each constant by its wrapped Int and returns that constant's
     * name. Any other code prints Invalid.
     */
    override fun toString(): String {
        return when (this) {
            Text -> "Text"
            Ascii -> "Ascii"
            Number -> "Number"
            Phone -> "Phone"
            Uri -> "Uri"
            Email -> "Email"
            Password -> "Password"
            NumberPassword -> "NumberPassword"
            Decimal -> "Decimal"
            else -> "Invalid"
        }
    }

    companion object {
        val Text = KeyboardType(1)
        val Ascii = KeyboardType(2)
        val Number = KeyboardType(3)
        val Phone = KeyboardType(4)
        val Uri = KeyboardType(5)
        val Email = KeyboardType(6)
        val Password = KeyboardType(7)
        val NumberPassword = KeyboardType(8)
        val Decimal = KeyboardType(9)
    }
}
