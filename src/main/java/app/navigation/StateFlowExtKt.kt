package app.navigation

import app.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Clear the exception while preserving [UiState.data]
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.resetState() {
    update { currentState ->
        currentState.copy(exception = null)
    }
}

/**
 * Update state according new incoming result from repository request
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.setResult(result: Result<T, E>) {
    // An error keeps the previous data, so the screen can still show the last good result next to
    // the error.
    update { prev ->
        when (result) {
            is Result.Success -> prev.copy(loading = false, exception = null, data = result.value)
            is Result.ErrorEvent -> prev.copy(loading = false, exception = result.error)
        }
    }
}

/**
 * Set loading state in class like [UiState]
 * @param loading new value of loading state
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.setLoading(loading: Boolean) {
    update { prev ->
        prev.copy(loading = loading)
    }
}

/**
 * Update data in [UiState] while preserve other state data
 * @param newData function which updates data (nullable)
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.updateData(newData: (curr: T?) -> T?) {
    // update may rerun this lambda if another writer changes the state at the same moment, so
    // newData can be called more than once. Any change to the data also clears the exception.
    update { prev ->
        prev.copy(data = newData(prev.data), exception = null)
    }
}

/**
 * The receipt detail's name for [updateData].
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.updateState(newData: (curr: T?) -> T?) = updateData(newData)

/**
 * Closes the error dialog: the exception is cleared, the data kept ([resetState]).
 */
fun <T, E> MutableStateFlow<UiState<T, E>>.dismissDialog() = resetState()
