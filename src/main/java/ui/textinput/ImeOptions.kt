/*
 * Holds five keyboard settings for a text field and compares them by value. equals, hashCode and
 * toString all use the same five properties in the same order, and Default gives the starting
 * configuration.
 */
package ui.textinput

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

class ImeOptions constructor(
    val singleLine: Boolean,
    val capitalization: KeyboardCapitalization,
    val autoCorrect: Boolean,
    val keyboardType: KeyboardType,
    val imeAction: ImeAction
) {
    /**
     * An identity check comes first, then the type check. After that, any differing property among
     * the five makes the result false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        if (singleLine != other.singleLine) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false

        return true
    }

    /**
     * Combines the five properties in declaration order with a multiplier of 31. Since equals
     * checks exactly these fields, equal options always hash alike.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + capitalization.hashCode()
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // platformImeOptions is always null and adds 0
        result = 31 * result
        return result
    }

    /**
     * Prints platformImeOptions=null as a constant, matching the zero term that hashCode adds.
     */
    override fun toString(): String {
        return "ImeOptions(" +
                "singleLine=$singleLine, " +
                "capitalization=$capitalization, " +
                "autoCorrect=$autoCorrect, " +
                "keyboardType=$keyboardType, " +
                "imeAction=$imeAction, " +
                "platformImeOptions=null)"
    }
    companion object {
        /**
         * Multi-line input with autocorrect on, no capitalization, a Text keyboard and the default
         * IME action.
         */
        val Default = ImeOptions(
            singleLine = false,
            capitalization = KeyboardCapitalization.None,
            autoCorrect = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Default
        )
    }
}
