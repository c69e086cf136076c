package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The small print under amounts: the caption style, smaller. */
val Typography.noteStyle: TextStyle get() = caption.copy(fontSize = 10.sp)
