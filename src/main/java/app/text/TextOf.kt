package app.text

/** Text given as a plain string. */
fun textOf(text: String) = StringTexts.of(text)
