package app.payout

import androidx.lifecycle.ViewModel
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import flowutils.asReadOnly
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tx.n0_2
import tx.p0_2

class PayoutViewModel : ViewModel(), Navigator<NavAction> {
    /**
     * Both events and emitter come from this channel, so Navigator consumers receive whatever the
     * callbacks dispatch.
     */
    private val actionChannel = NavigatorViewModel<NavAction>()

    override val events: p0_2<NavAction> = actionChannel.events

    override val emitter: n0_2<NavAction> = actionChannel.mutableEvents

    /**
     * No reference to the mutable flow is kept, so this state stays at data = Unit for the view
     * model's lifetime.
     */
    val uiState: StateFlow<UiState<Unit, Exception>> =
        MutableStateFlow(UiState<Unit, Exception>(data = Unit)).asReadOnly()

    // Each callback hands its navigation action to the shared action channel.
    val callbacks: PayoutCallbacks = object : PayoutCallbacks {
        override val up: () -> Unit =
            { actionChannel.dispatch(this@PayoutViewModel, NavAction.Up) }
        // openUrl takes no argument and always opens the available-stores help link.
        override val openUrl: () -> Unit =
            { actionChannel.dispatch(this@PayoutViewModel, NavAction.ChromeTab(HelpLink.AvailableStores)) }
        override val issueRealCard: () -> Unit =
            { actionChannel.dispatch(this@PayoutViewModel, NavAction.IssueRealCard) }
    }

}
