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

/** bindVM for a view model named by its own type, as the item list calls it. */
@SuppressLint("ComposableNaming")
@Composable
@JvmName("bindTypedVM")
fun <VM : Navigator<*>> NavigationObserver<*>.bindVM(viewModel: VM) {
    @Suppress("UNCHECKED_CAST")
    (this as NavigationObserver<ActionMarker>).bindVM(viewModel as Navigator<ActionMarker>)
}
