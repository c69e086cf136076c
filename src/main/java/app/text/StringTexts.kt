package app.text

import app.navigation.StringText

/** Text given as a plain string. */
object StringTexts {
    fun of(text: String): StringText = StringText(text)
}
