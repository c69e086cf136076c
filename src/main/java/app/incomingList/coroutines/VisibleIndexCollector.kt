package app.incomingList.coroutines

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun visibleIndexCollector(viewModel: HandoverListViewModel, index: Int) {
    // A scroll loads the next page while there is one; reloads stay with reloadTrigger.
    if (viewModel.hasMore) viewModel.viewModelScope.launch { viewModel.fetchHandovers() }
}
