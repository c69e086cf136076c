package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Composable which takes care on drawing panel with title, optional navigation icon and actions
 *
 * @param title - composable which with feasible [Text] draws element title
 * @param modifier - layout modifier
 * @param trailing - optional navigation icon shown before element title
 * @param content - actions shown at the end of the bar
 * @param color - surface color
 * @param contentColor - primary content color of the bar
 * @param tonalElevation - surface elevation
 */
@Composable
fun TitledSurface(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {},
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp
) {
    // The bar itself is transparent, so this Surface alone supplies the background color and the
    // elevation shadow.
    Surface(
        modifier = modifier,
        color = color,
        contentColor = MaterialTheme.colors.secondary,
        elevation = tonalElevation
    ) {
        // The bar's own elevation is 0 so only the Surface casts a shadow. statusBarsPadding keeps
        // the title and icons below the status bar while the surface color still fills the area
        // behind it.
        TopAppBar(
            title = title,
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = trailing,
            actions = content,
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            elevation = 0.dp
        )
    }
}
