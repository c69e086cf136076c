/*
 * Wraps a plain string as a TextResource through StringTexts.of.
 */
package text

import app.navigation.TextResource
import app.text.StringTexts

fun uiText(text: String): TextResource = StringTexts.of(text)
