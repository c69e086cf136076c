package app.navigation

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Binds view model navigator events and listens on this navigator
 * @param viewModel navigator whose events are passed to [NavigationObserver.onAction]
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T: ActionMarker> NavigationObserver<T>.bindVM(viewModel: Navigator<T>) {
    // Keyed on the navigator, so collection restarts for a new instance and stops when the caller
    // leaves composition. Events sent in between are not replayed.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event -> onAction(event) }
    }
}
