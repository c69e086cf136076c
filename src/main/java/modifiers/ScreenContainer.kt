package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** The margins of a full-screen content column. */
fun Modifier.screenContainer(): Modifier = padding(vertical = 24.dp)
