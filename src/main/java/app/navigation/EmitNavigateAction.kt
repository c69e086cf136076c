package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Sends a navigation action from a ViewModel that is its own [Navigator], in its viewModelScope, so a
 * pending emit is cancelled when the ViewModel is cleared.
 */
fun <T : ActionMarker, N> N.emitNavigateAction(action: T) where N : ViewModel, N : Navigator<T> {
    viewModelScope.launch { emitter.emit(action) }
}
