package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** Small notes under a prompt (deadlines and the like). */
val Typography.note: TextStyle get() = caption.copy(fontSize = 11.sp)
