package donation.report.ui

import androidx.compose.foundation.lazy.layout.y_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.toResult
import app.deeplink.DeepLinkRepository
import app.event.AnalyticsTracker
import app.event.DefaultAnalyticsTracker
import app.weltavan.repository.HandoverRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.setLoading
import app.navigation.setResult
import app.state.mutableUiStateFlow
import app.util.asReadOnlyStateFlow
import donation.report.action.ReportsListAction
import kotlinx.coroutines.launch

class DonationReportsListViewModel(
    val h16nRepository: HandoverRepository,
    val listState: y_2,
    analytics: DefaultAnalyticsTracker,
    val deepLinkRepository: DeepLinkRepository
) : ViewModel(), Navigator<ReportsListAction> {

    /**
     * The tracker is exposed as the AnalyticsTracker interface type.
     */
    val analytics: AnalyticsTracker = analytics

    val actions = NavigatorViewModel<ReportsListAction>()

    override val events get() = actions.events

    override val emitter get() = actions.emitter

    val state = mutableUiStateFlow<DonationReportsListState>()

    val uiState = state.asReadOnlyStateFlow()

    val callbacks = ReportsListCallbacksImpl(this)

    /**
     * Init runs after the properties above, so state already exists when the first load starts.
     */
    init {
        refresh()
    }

    /**
     * Because this is a ViewModel extension, callers need with(viewModel) to reach it.
     */
    fun ViewModel.dispatch(action: ReportsListAction) {
        actions.emitNavigateAction(this, action)
    }

    fun refresh() {
        // A call made while loading is ignored, which keeps a single fetch in flight.
        if (state.value.loading) return

        state.setLoading(true)

        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = h16nRepository.fetchHandovers()

            val update = result.toResult(listState)

            state.setResult(update)
        }
    }
}
