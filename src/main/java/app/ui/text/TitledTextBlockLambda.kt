package app.ui.text

import androidx.compose.runtime.Composable

class TitledTextBlockLambda(
    private val title: String, private val delayMillis: Long
) {
    @Composable
    operator fun invoke() {
        // Argument order differs: CodeCell takes the delay first, then the title.
        CodeCell(delayMillis, title)
    }
}
