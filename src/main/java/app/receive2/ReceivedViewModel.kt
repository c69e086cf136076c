/*
 * Backs the completion screen with a state fixed at data Unit, because the mutable flow is not
 * kept anywhere, and delegates its navigation flows to a NavigatorViewModel.
 */
package app.receive2

import androidx.lifecycle.ViewModel
import app.navigation.UiState
import kotlinx.coroutines.flow.SharedFlow
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReceivedViewModel : ViewModel(), Navigator<NavigationAction> {

    private val actions: NavigatorViewModel<NavigationAction> = NavigatorViewModel()

    val state: StateFlow<UiState<Unit, Nothing>> =
        MutableStateFlow(UiState<Unit, Nothing>(data = Unit)).asStateFlow()

    val closeCallback: CompletionActions = object : CompletionActions {
        // Emits NavigationAction.Finish by calling emitNavigateAction on this view model within
        // the scope of actions.
        override val onClose: () -> Unit = {
            with(actions) { this@ReceivedViewModel.emitNavigateAction(NavigationAction.Finish) }
        }
    }

    override val events: SharedFlow<NavigationAction>
        get() = actions.events

    override val emitter: MutableSharedFlow<NavigationAction>
        get() = actions.emitter
}
