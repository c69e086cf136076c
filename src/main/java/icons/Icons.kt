package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/** The navigation (back) icon. */
val navigationIcon = Icons.AutoMirrored.Filled.ArrowBack
