/*
 * Renders the flat, full-width, rounded share button labeled シェアする. Despite its parameter name,
 * onAnimationEnd is simply the click handler, and ElriVoContent passes its share callback into it.
 */
package app.elrivo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.button.AppButtonSize as ButtonSize
import app.navigation.Colors

@Composable
fun ThanksHeader(
    onAnimationEnd: () -> Unit,
) {
    // The Large size supplies the inner horizontal and vertical padding below.
    val buttonSize = ButtonSize.Large
    // elevation = null draws the button flat, with no shadow in any press state.
    Button(
        onClick = onAnimationEnd,
        modifier = Modifier
            .fillMaxWidth(),
        elevation = null,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Colors.SurfaceColors.surfaceLow,
            contentColor = Colors.TieUpColors.primary,
            disabledBackgroundColor = Colors.SurfaceColors.surfaceHigh,
            disabledContentColor = Colors.TieUpColors.tertiary,
        ),
        contentPadding = PaddingValues(
            horizontal = buttonSize.horizontalPadding,
            vertical = buttonSize.verticalPadding,
        ),
    ) { Text("シェアする") }
}
