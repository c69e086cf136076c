/*
 * Holds the notice screen's fixed UI state and turns its two user callbacks into navigation
 * actions. onDone emits Up, and onNavigate wraps the tapped id as a UserId inside TwitterProfile.
 * Both are sent out through the emitter and events flows, which are delegated to an internal
 * NavigatorViewModel.
 */
package app.support

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.links.TwitterUser as ScreenName
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class TwitterViewModel : ViewModel(), Navigator<NavigationAction> {
    private val actionChannel = NavigatorViewModel<NavigationAction>()
    override val events: SharedFlow<NavigationAction>
        get() = actionChannel.events
    override val emitter: MutableSharedFlow<NavigationAction>
        get() = actionChannel.emitter

    val state = MutableStateFlow(UiState<Unit, Nothing>(data = Unit))

    val callbacks =
        object : IssuanceNavigation {
            override val onDone: () -> Unit = {
                this@TwitterViewModel.emitNavigateAction(NavigationAction.Up)
            }

            // The tapped annotation's value is wrapped as a UserId as it stands, with no lookup or
            // checking.
            override val onNavigate: (String) -> Unit = { id ->
                this@TwitterViewModel.emitNavigateAction(NavigationAction.TwitterProfile(ScreenName.UserId(id)))
            }
        }
}
