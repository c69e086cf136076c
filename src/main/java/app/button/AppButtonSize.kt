package app.button

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the app's buttons: the label's style and the padding around it. */
enum class AppButtonSize(val horizontalPadding: Dp, val verticalPadding: Dp) {
    XSmall(8.dp, 4.dp),
    Medium(16.dp, 8.dp),
    Large(24.dp, 14.dp);

    @Composable
    fun textStyle(): TextStyle = when (this) {
        XSmall -> MaterialTheme.typography.caption
        Medium -> MaterialTheme.typography.body2
        Large -> MaterialTheme.typography.button
    }
}
