/*
 * Turns screen events into view model calls. Selection, back and some action entries become
 * dispatched actions. Scroll positions and pull-to-refresh run in the view model's scope, and the
 * last visible index is emitted to refreshTrigger to drive paging.
 */
package app.handover.receive

import app.navigation.Defaults
import app.navigation.resetState
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ViewEventListenerImpl(
    viewModel: ReceiveHandoverViewModel
) : ViewEventListener {

    override val onHandoverSelected: (HandoverId) -> Unit = { handoverId ->
        viewModel.dispatch(ReceivedAction.Detail(handoverId))
    }

    override val onLastVisibleIndex: (Int) -> Unit = { index ->
        viewModel.viewModelScope.launch {
            // emit is a suspend call, so it runs in a coroutine launched in the view model's scope
            // rather than directly in the callback.
            viewModel.refreshTrigger.emit(index)
        }
    }

    override val onRefresh: () -> Unit = {
        viewModel.viewModelScope.launch {
            viewModel.refresh()
        }
    }

    override val onAction: (CodeListEntry) -> Unit = { entry ->
        viewModel.uiState.resetState()
        // Entries 0, 1, 2 and 4 only touch the companion and have no further effect
        when (entry.ordinal) {
            0, 1, 2 -> Defaults
            3 -> viewModel.dispatch(ReceivedAction.Restart)
            4 -> Defaults
            // Ordinal 3 dispatches Restart and ordinal 5 dispatches Reset; any other ordinal
            // matches no branch, so only the uiState reset takes effect.
            5 -> viewModel.dispatch(ReceivedAction.Reset)
        }
    }

    override val noOpAction: (CodeListEntry) -> Unit = { }

    override val onBack: () -> Unit = {
        viewModel.dispatch(ReceivedAction.Up)
    }
}
