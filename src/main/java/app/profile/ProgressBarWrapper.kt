package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Calls TimeRemaining again with the captured arguments when its scope recomposes.
private class ProgressBarWrapper(
    private val modifier: Modifier,
    private val state: IndicatorDeadlineModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Re-invokes TimeRemaining with the modifier and state captured at construction.
        TimeRemaining(modifier, state)
    }
}
