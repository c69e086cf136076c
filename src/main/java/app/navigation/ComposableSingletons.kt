/*
 * Bundles fixed composable lambdas in one object so callers can pass the same instances as content
 * slots instead of building new ones. Some draw nothing, two draw a swipe-refresh indicator, and
 * two show a fixed label for a button row.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.MaterialTheme

internal object ComposableSingletons {
    val contentLambda: @Composable RowScope.() -> Unit = {}
    val contentLambdaTwo: @Composable () -> Unit = {}
    val scopeLambdaOne: @Composable RowScope.() -> Unit = {}
    val scopeLambdaTwo: @Composable () -> Unit = {}
    val contentLambdaThree: @Composable RowScope.() -> Unit = {}
    /**
     * Draws the indicator for the given refresh state and trigger distance. It is tinted with
     * whatever content color is current at the call site, so the tint follows the surrounding
     * theme.
     */
    val stateLambda: @Composable (SwipeRefreshState, Dp) -> Unit = @Composable { state, triggerDistance -> SwipeRefreshIndicator(state, triggerDistance, contentColor = LocalContentColor.current) }
    /**
     * Same body as stateLambda, kept as a separate instance.
     */
    val stateLambdaTwo: @Composable (SwipeRefreshState, Dp) -> Unit = @Composable { state, triggerDistance -> SwipeRefreshIndicator(state, triggerDistance, contentColor = LocalContentColor.current) }
    /**
     * Shows the fixed label via resolveText with 6 dp of vertical padding in the Material3
     * bodyMedium style; buttonLambdaTwo repeats this exactly.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = resolveText(StringText("再度読み込む")),
            modifier = Modifier.padding(vertical = 6.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    val scopeLambdaThree: @Composable RowScope.() -> Unit = {}
    val buttonLambdaTwo: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = resolveText(StringText("再度読み込む")),
            modifier = Modifier.padding(vertical = 6.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
