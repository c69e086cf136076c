package app.navigation

import androidx.compose.runtime.Composable

/** A content state that holds only data (it has no error type). */
typealias ContentState<T> = UiState<T, Nothing>

/** The retryable content host under the name the tutorial pages (app/onboarding) use. */
@Composable
fun <T, E> StateContent(
    uiState: UiState<T, E>,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    onRetry: () -> Unit,
) = showRetryableContent(uiState, mainContent, errorContent, onRetry)
