package app.systembar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SystemBarDefaults {
    /** Black at 30% opacity, laid over colors that need darkening. */
    val SCRIM_COLOR: Color = Color(0f, 0f, 0f, 0.3f)
    /**
     * Opaque white comes out with each channel at 0.7 (0 × 0.3 + 1 × 0.7).
     */
    val SCRIM_TRANSFORM: (Color) -> Color = { original ->
        SCRIM_COLOR.compositeOver(original)
    }
}
