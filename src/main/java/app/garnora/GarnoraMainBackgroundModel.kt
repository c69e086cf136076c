/*
 * Pairs a background image with the color of the text drawn over it.
 */
package app.garnora

import androidx.compose.ui.graphics.Color
import app.image.ImageRes

data class GarnoraMainBackgroundModel(
    val imageRes: ImageRes,
    val textColor: Color
)
