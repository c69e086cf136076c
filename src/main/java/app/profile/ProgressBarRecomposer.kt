package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Calls ProgressBar again with the captured arguments when its scope recomposes.
private class ProgressBarRecomposer(
    private val modifier: Modifier,
    private val startColors: Int,
    private val endColors: Int,
    private val colors: List<Color>,
    private val completedColors: List<Color>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Forwards every captured argument unchanged, so each recomposition redraws from the same
        // inputs.
        ProgressBar(modifier, startColors, endColors, colors, completedColors)
    }
}
