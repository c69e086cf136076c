package app.text

import androidx.compose.ui.text.AnnotatedString

/** A button's label. */
fun buttonLabel(text: String): AnnotatedString = AnnotatedString(text)
