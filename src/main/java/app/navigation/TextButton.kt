/*
 * Full-width Compose buttons with rounded corners that show a TextResource as their label.
 * TextButton takes explicit colors and an optional position callback. TextButtonDefaultColors
 * passes defaultButtonColors into it, so callers who need other colors call TextButton directly.
 */
package app.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

@Composable
fun TextButton(
    text: TextResource,
    modifier: Modifier = Modifier,
    buttonColors: ButtonColors,
    enabled: Boolean = true,
    onClick: () -> Unit,
    onGloballyPositioned: ((LayoutCoordinates) -> Unit)? = null
) {
    Button(
        modifier = modifier.fillMaxWidth()
            .let {
                // The position listener is attached only when a callback is given; otherwise the
                // modifier chain is left as is.
                if (onGloballyPositioned != null) {
                    it.onGloballyPositioned { coordinates -> onGloballyPositioned(coordinates) }
                } else {
                    it
                }
            },
        onClick = onClick,
        colors = buttonColors,
        enabled = enabled,
        shape = RoundedCornerShape(24.dp)
    ) {
        // Vertical padding on the label makes the button taller than the default content padding
        // alone.
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = text.resolveComposable(),
            style = MaterialTheme.typography.button
        )
    }
}

@Composable
fun TextButtonDefaultColors(
    text: TextResource,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    onGloballyPositioned: ((LayoutCoordinates) -> Unit)? = null
) {
    // These arguments are positional, so they must keep TextButton's order: text, modifier,
    // colors, enabled, onClick.
    TextButton(
        text,
        modifier,
        defaultButtonColors(),
        enabled,
        onClick,
        onGloballyPositioned = onGloballyPositioned
    )
}

/**
 * Enabled buttons use the high surface color with white content. Disabled ones switch to the
 * outline and disabled-content colors.
 */
@Composable
fun defaultButtonColors() = ButtonDefaults.buttonColors(
    backgroundColor = Colors.SurfaceColors.surfaceHigh,
    contentColor = Color.White,
    disabledBackgroundColor = Colors.SurfaceColors.outline,
    disabledContentColor = Colors.SecondaryColors.disabledContent
)
