/*
 * Loads donation reports into UI state and acts as a navigator for report-list actions.
 * Construction starts the first load. refresh pulls reports from the repository, converts them
 * with the list converter and stores the result in a state flow that the UI reads through uiState.
 * The callbacks object holds this view model and changes the same state flow directly. It also
 * sends navigation actions through dispatch.
 */
package donation.report.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.navigation.UiState
import deeplink.DeepLinkRepository
import event.EventHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.weltavan.repository.HandoverRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.setLoading
import app.navigation.setResult
import donation.report.action.ReportsListAction
import kotlinx.coroutines.launch

class DonationReportsListViewModel(
    val h16nRepository: HandoverRepository,
    val listState: DonationReportsListConverter,
    val eventHelper: EventHelper,
    val deepLinkRepository: DeepLinkRepository
) : ViewModel(), Navigator<ReportsListAction> {

    val actions = NavigatorViewModel<ReportsListAction>()

    override val events get() = actions.events

    override val emitter get() = actions.emitter

    val state = MutableStateFlow(UiState<DonationReportsListState, DialogModel>())

    val uiState = state.asStateFlow()

    val callbacks = ReportsListCallbacksImpl(this)

    init {
        refresh()
    }

    /**
     * Declared as a ViewModel extension, so callers use with(viewModel) to reach it. It passes the
     * action to the shared NavigatorViewModel emitter.
     */
    fun ViewModel.dispatch(action: ReportsListAction) {
        with(actions) { emitNavigateAction(action) }
    }

    fun refresh() {
        // Returns early while a load is running, so repeated pull-to-refresh calls start only one
        // request.
        if (state.value.loading) return

        state.setLoading(true)

        // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val result = h16nRepository.getReports()

            val update = listState.convert(result)

            state.setResult(update)
        }
    }
}
