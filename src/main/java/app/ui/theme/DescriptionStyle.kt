package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The style of a description line under a choice's name. */
val Typography.descriptionStyle: TextStyle get() = caption
