/*
 * Holds the display values for one item row: its texts, icon resource, and nearest-expiry text
 * with foreground and background colors.
 */
package app.coupon.ui

import androidx.compose.ui.graphics.Color
import app.image.ImageRes

data class GarnoraItemModel(
    val description: String,
    val iconImageFile: ImageRes,
    val quantity: String,
    val title: String,
    val nearestExpiry: String,
    val nearestExpiryColor: Color,
    val nearestExpiryBackgroundColor: Color,
)
