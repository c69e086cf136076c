/*
 * Wraps the Material Button in the app's look: corners rounded at 24 percent, the high surface
 * color as background and white content. Text, modifier, enabled state and click go straight
 * through.
 */
package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.navigation.Colors

/** The app's filled main button. */
@Composable
fun PrimaryButton(text: AnnotatedString, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(24),
        colors = ButtonDefaults.buttonColors(backgroundColor = Colors.SurfaceColors.surfaceHigh, contentColor = Colors.white),
    ) { Text(text) }
}
