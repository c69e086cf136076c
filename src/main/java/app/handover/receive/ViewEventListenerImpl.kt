package app.handover.receive

import app.navigation.Defaults
import app.navigation.resetState
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.launch
import qx.m0_2

class ViewEventListenerImpl(
    viewModel: ReceivedListViewModel
) : ViewEventListener {

    override val onHandoverSelected: (HandoverId) -> Unit = { handoverId ->
        viewModel.sendEvent(ReceivedListEvent.OpenDetail(handoverId.value))
    }

    /**
     * emit suspends, so it runs in a launched coroutine. The collector compares this index with
     * the loaded item count.
     */
    override val onLastVisibleIndex: (Int) -> Unit = { index ->
        m0_2.n(viewModel).launch {
            viewModel.refreshTrigger.emit(index)
        }
    }

    override val onRefresh: () -> Unit = {
        m0_2.n(viewModel).launch {
            viewModel.refresh()
        }
    }

    /**
     * uiState is reset before the branch, so every entry resets it, including those mapped to
     * Defaults.
     */
    override val onAction: (CodeListEntry) -> Unit = { entry ->
        resetState(viewModel.uiState)
        // Entries 0, 1, 2 and 4 only touch the companion and have no further effect
        when (entry.ordinal) {
            0, 1, 2 -> Defaults
            3 -> viewModel.sendEvent(ReceivedListEvent.PrimaryAction)
            4 -> Defaults
            5 -> viewModel.sendEvent(ReceivedListEvent.SecondaryAction)
        }
    }

    override val noOpAction: (CodeListEntry) -> Unit = { }

    override val onBack: () -> Unit = {
        viewModel.sendEvent(ReceivedListEvent.Back)
    }
}
