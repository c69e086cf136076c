package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** A card's small label. */
val LabelTextStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, lineHeight = 16.sp)

/** The second line of a card's caption. */
val Typography.descriptionText: TextStyle get() = bodySmall
