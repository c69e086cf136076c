package ui

import app.navigation.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import app.navigation.resetState as clearException
import app.navigation.updateData as changeData

/** The log that the handlers name where their log calls were left out (Timber). */
object Logger {
    val Companion get() = timber.log.Timber
}

fun <T, E> MutableStateFlow<UiState<T, E>>.resetState() = clearException()

fun <T, E> MutableStateFlow<UiState<T, E>>.updateData(newData: (curr: T?) -> T?) = changeData(newData)
