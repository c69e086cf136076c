package app.receive2

import androidx.lifecycle.ViewModel
import app.navigation.GuildDetailState
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReceivedViewModel : ViewModel(), Navigator<NavigationAction> {

    private val actions: NavigatorViewModel<NavigationAction> = NavigatorViewModel()

    /**
     * Fixed state holding Unit data. Nothing in this class ever updates it.
     */
    val state: StateFlow<GuildDetailState<Unit>> =
        MutableStateFlow(GuildDetailState(data = Unit)).asStateFlow()

    val closeCallback: CompletionActions = object : CompletionActions {
        // Close does not end the screen itself. It sends Finish through the navigator, and the
        // host reacts.
        override val onClose: () -> Unit = {
            actions.navigate(this@ReceivedViewModel, NavigationAction.Finish)
        }
    }

    /**
     * Both members delegate to the same NavigatorViewModel, so events and emitter stay paired.
     */
    override val events: StateFlow<NavigationAction>
        get() = actions.events

    override val emitter: MutableSharedFlow<NavigationAction>
        get() = actions.mutableEvents
}
