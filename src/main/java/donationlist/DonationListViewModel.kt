/*
 * Holds the project list's state and navigation for DonationListScreen. Projects are fetched from
 * HandoverRepository, converted by DonationListConverter and published through uiState. The first
 * load starts on construction. Taps are logged and then sent as navigation actions through a
 * NavigatorViewModel, whose events and emitter this class exposes as its Navigator.
 */
package donationlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ExceptionMapper
import app.weltavan.repository.HandoverRepository
import event.EventHelper
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Loads the donation projects; a tap on one opens its detail. */
class DonationListViewModel(
    private val handoverRepository: HandoverRepository,
    private val converter: DonationListConverter,
    private val eventHelper: EventHelper,
) : ViewModel(), Navigator<HandoverDonationAction> {
    private val navigation = NavigatorViewModel<HandoverDonationAction>()
    override val events get() = navigation.events
    override val emitter get() = navigation.emitter

    private val state = MutableStateFlow(UiState<List<H16nProjectDTO>, ExceptionMapper>())
    val uiState = state.asStateFlow()

    init {
        load()
    }

    fun load() {
        // While loading is set, further calls return at once, so a retry tap during a fetch starts
        // no second fetch.
        if (state.value.loading) return
        state.setLoading(true)
        // The fetch runs in viewModelScope, so it stops when the view model is cleared. setResult
        // stores whatever Result the converter returns.
        viewModelScope.launch { state.setResult(converter.convert(handoverRepository.getProjects())) }
    }

    fun onProjectClick(project: H16nProjectDTO) {
        // The analytics event is sent before the navigation action and uses the project's own
        // event key.
        eventHelper.sendEvent(Event.TWalletBanner(project.analyticsEventKey))
        // Navigation carries only the id string held in projectId, not the whole project.
        send(HandoverDonationAction.Detail(project.projectId.id))
    }

    fun send(action: HandoverDonationAction) = with(navigation) { emitNavigateAction(action) }
}
