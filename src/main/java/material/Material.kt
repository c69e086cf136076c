package material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

/** The material Text the screens of this package call. */
@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle) =
    androidx.compose.material.Text(text, modifier, color, style = style)

/** The material Icon the screens of this package call. */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?) = androidx.compose.material.Icon(imageVector, contentDescription)
