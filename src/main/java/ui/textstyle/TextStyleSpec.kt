/*
 * Describes a named text style with font, spacing, alignment, direction and shadow values, and
 * gives it value equality. equals compares each of the fourteen constructor properties. hashCode
 * folds the same fourteen properties with the usual multiply-by-31 step, so equal specs hash alike
 * and work as set members or map keys.
 */
package ui.textstyle

import androidx.compose.ui.text.font.FontFamily as TextFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

class TextStyleSpec(
    val name: String,
    val features: List<TextFeature>,
    val weight: Int,
    val fontFamily: TextFontFamily?,
    val letterSpacing: Float,
    val fontStyle: TextFontFamily?,
    val lineHeight: Float,
    val fontSize: Float,
    val textAlign: TextAlign,
    val textDirection : TextDirection,
    val shadowX: Float,
    val shadowY: Float,
    val shadowBlur: Float,
    val shadowAlpha: Float,
) : StyleBase() {
    /**
     * Check if two text styles are equal.
     * @param other The other text style
     * @return True if the text styles are equal, otherwise false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this class can match, so null or any other type returns false.
        if (javaClass != other?.javaClass) return false
        other as TextStyleSpec
        // A property added to the constructor must be added both here and in hashCode to keep the
        // two consistent.
        return name == other.name &&
                fontFamily == other.fontFamily &&
                letterSpacing == other.letterSpacing &&
                fontStyle == other.fontStyle &&
                lineHeight == other.lineHeight &&
                fontSize == other.fontSize &&
                textAlign == other.textAlign &&
                textDirection == other.textDirection &&
                shadowX == other.shadowX &&
                shadowY == other.shadowY &&
                shadowBlur == other.shadowBlur &&
                shadowAlpha == other.shadowAlpha &&
                weight == other.weight &&
                features == other.features
    }

    /**
     * Get the text style hash code.
     * @return The hash code of the text style
     */
    override fun hashCode(): Int {
        // Starting from the name hash h, each step computes 31 * result + next hash; after the
        // features hash f the value is 31*h + f.
        var result = name.hashCode()
        result = 31 * result + features.hashCode()
        // A null font contributes 0 to the hash.
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + (fontStyle?.hashCode() ?: 0)
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + textAlign.hashCode()
        result = 31 * result + textDirection.hashCode()
        result = 31 * result + shadowX.hashCode()
        result = 31 * result + shadowY.hashCode()
        result = 31 * result + shadowBlur.hashCode()
        result = 31 * result + shadowAlpha.hashCode()
        result = 31 * result + weight.hashCode()
        return result
    }

}
