package app.handover.receive

import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn

class ReceivedListCollector(
    private val viewModel: ReceiveHandoverViewModel
) {

    suspend operator fun invoke() {
        // canLoadMore is checked first, so the item-count test runs only while more pages remain.
        val thresholdFlow = viewModel.refreshTrigger
            .filter { viewModel.canLoadMore }
            .filter { lastVisibleIndex ->
                // Fetch the next page once the last visible item is within 5 items of the end
                val itemCount = viewModel.uiState.value.data?.items?.size ?: Int.MAX_VALUE
                // With no data, the count is Int.MAX_VALUE, so this never passes. With 20 items,
                // index 15 passes because 15 < 16.
                itemCount - 5 < lastVisibleIndex + 1
            }
        thresholdFlow.conflate().flowOn(viewModel.ioDispatcher).collect { viewModel.fetchData() }
    }
}
