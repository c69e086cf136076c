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

/**
 * CodeCell as the lambda above calls it: the Long is the cell's border colour in Color's packed
 * form (the Compose compiler passes a Color as its Long), the String the cell's text.
 */
@Composable
fun CodeCell(color: Long, text: String) = CodeCell(text, androidx.compose.ui.graphics.Color(color.toULong()))
