/*
 * Supplies the payout screen's fixed UI state and turns its clicks into navigation actions. Events
 * and the emitter both come from one NavigatorViewModel, so actions emitted through the callbacks
 * appear on events for the bound navigator.
 */
package app.payout

import androidx.lifecycle.ViewModel
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class PayoutViewModel : ViewModel(), Navigator<NavAction> {
    private val actionChannel = NavigatorViewModel<NavAction>()

    override val events: SharedFlow<NavAction> = actionChannel.events

    override val emitter: MutableSharedFlow<NavAction> = actionChannel.emitter

    /**
     * The state is built once with data = Unit, and no reference to the mutable flow is kept, so
     * it never changes.
     */
    val uiState: StateFlow<UiState<Unit, Exception>> =
        MutableStateFlow(UiState<Unit, Exception>(data = Unit)).asStateFlow()

    // Each callback hands its navigation action to the shared action channel.
    val callbacks: PayoutCallbacks = object : PayoutCallbacks {
        override val up: () -> Unit =
            { this@PayoutViewModel.emitNavigateAction(NavAction.Up) }
        // This is the only action with a payload: the AvailableStores help link, wrapped in
        // ChromeTab.
        override val openUrl: () -> Unit =
            { this@PayoutViewModel.emitNavigateAction(NavAction.ChromeTab(HelpLink.AvailableStores)) }
        override val issueRealCard: () -> Unit =
            { this@PayoutViewModel.emitNavigateAction(NavAction.IssueRealCard) }
    }

}
