package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/** [content] gets the loaded data, [error] the error; after an error without data a retry button calls [onRetry]. */
@Composable
fun <T, E> UiStateScreens(
    uiState: UiState<T, E>,
    onRetry: () -> Unit,
    topBar: @Composable () -> Unit,
    content: @Composable (T) -> Unit,
    error: @Composable (E) -> Unit,
) = Column {
    topBar()
    showRetryableContent(uiState, { uiState.data?.let { content(it) } }, error, onRetry)
}

/** A text button in the default colours. */
@Composable
fun TextButton(text: TextResource, onClick: () -> Unit) = TextButtonDefaultColors(text = text, onClick = onClick)
