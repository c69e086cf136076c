package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The style of a list card's secondary lines. */
val Typography.subText: TextStyle get() = caption
