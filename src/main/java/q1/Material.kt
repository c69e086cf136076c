package q1

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

/** The material Text that the code names by its minified name. */
object x7_2 {
    @Composable
    fun b(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, style: TextStyle = LocalTextStyle.current) =
        Text(text, modifier, color, style = style)
}

/** The material Icon that the code names by its minified name. */
object z2_2 {
    @Composable
    fun b(imageVector: ImageVector, contentDescription: String?) = Icon(imageVector, contentDescription)
}

/** The theme's typography as the code reads it (`z7_2.b.current`), its fields by their minified names. */
object z7_2 {
    object b {
        val current: Fields @Composable @ReadOnlyComposable get() = Fields(MaterialTheme.typography)
    }

    class Fields(typography: Typography) {
        val h: TextStyle = typography.subtitle2
        val k: TextStyle = typography.button
    }
}
