/*
 * Holds a screen's loading flag, optional error and optional data, all empty by default.
 */
package app.navigation

data class UiState<T, E>(
    val loading: Boolean = false,
    val exception: E? = null,
    val data: T? = null
)
