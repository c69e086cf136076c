package app.coupon.ui

import androidx.compose.ui.graphics.Color
import app.image.ImageRes

/** The names the item card reads the model's icon and expiry colours by. */
val GarnoraItemModel.icon: ImageRes get() = iconImageFile
val GarnoraItemModel.expiryColor: Color get() = nearestExpiryColor
val GarnoraItemModel.expiryBackgroundColor: Color get() = nearestExpiryBackgroundColor

/** Compose's Color constants under their shrunk names: the expiry badge's text (b) and background (d). */
val Color.Companion.b: Color get() = DarkGray
val Color.Companion.d: Color get() = LightGray
