/*
 * Backs events and emitter with one shared flow, so emitted actions reach current event
 * collectors.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NavigatorViewModel<T: ActionMarker>: Navigator<T> {

    /**
     * With no replay, actions emitted while nothing collects are dropped.
     */
    private val mutableEvents: MutableSharedFlow<T> = MutableSharedFlow()
    final override val events: SharedFlow<T> = mutableEvents.asSharedFlow()
    final override val emitter: MutableSharedFlow<T> = mutableEvents

    fun ViewModel.emitNavigateAction(action: T) {
        // Launching lets non-suspending callers emit.
        viewModelScope.launch {
            emitter.emit(action)
        }
    }
}
