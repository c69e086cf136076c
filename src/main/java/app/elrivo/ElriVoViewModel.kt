/*
 * Reads the project id, the amount and an optional share text from the route, and starts loading
 * the thanks content when created. State is kept in a UiState flow with ItemDetail as its error
 * type. As the screen's ElriVoCallbacks it sends home and back as DonationDetailAction events
 * through a NavigatorViewModel, reloads on retry, and logs an analytics event keyed by the loaded
 * state.
 */
package app.elrivo

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.weltavan.repository.HandoverRepository
import event.EventHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The thanks after a donation: the project the route names, the amount given and the text to share. */
class ElriVoViewModel(
    val repository: HandoverRepository,
    val converter: ElriVoStateConverter,
    private val eventHelper: EventHelper,
    savedState: SavedStateHandle,
) : ViewModel(), Navigator<DonationDetailAction>, ElriVoCallbacks {
    private val navigation = NavigatorViewModel<DonationDetailAction>()
    /**
     * Collectors of events see the same stream that send writes into.
     */
    override val events get() = navigation.events
    override val emitter get() = navigation.emitter

    /**
     * Construction throws if the argument is missing; percent-encoding is reversed.
     */
    val projectId: String = checkNotNull(savedState.get<String>("handover_donation_project_id")).let(Uri::decode)
    /**
     * The amount comes from the route as a string; "3000" becomes 3000. A missing value throws in
     * checkNotNull, and a non-numeric one throws in toInt.
     */
    val amount: Int = checkNotNull(savedState.get<String>("amount")).toInt()
    /**
     * The share text is optional; when absent it is null.
     */
    val shareText: String? = savedState.get<String>("share_text")
    val state = MutableStateFlow(UiState<ElriVoState, ItemDetail>())
    val uiState = state.asStateFlow()

    init {
        refresh()
    }

    private fun refresh() {
        // The loading flag is set before the coroutine starts, so the screen shows loading at
        // once.
        state.setLoading(true)
        // The continuation is given the view model itself, so it can reach the repository,
        // converter and state.
        viewModelScope.launch { RefreshContinuation(this@ElriVoViewModel).refresh() }
    }

    private fun send(action: DonationDetailAction) = with(navigation) { emitNavigateAction(action) }

    override fun onOrgNameClick(): (String) -> Unit = {}
    override fun onOrgUrlClick(): (String) -> Unit = {}
    override fun onAnimationEnd(): (ItemDetail) -> Unit = {}
    override fun onAnimationStart(): (ItemDetail) -> Unit = {}
    override fun onShareClick(): () -> Unit = {}
    /** A share is logged under the project's key. */
    override fun onTitleClick(): (String) -> Unit = { state.value.data?.let { eventHelper.sendEvent(Event.TWalletBanner(it.analyticsEventKey)) } }
    /**
     * Home finishes the flow with Complete.
     */
    override fun onHomeClick(): () -> Unit = { send(DonationDetailAction.Complete) }
    /**
     * Retry runs the same path as init, which sets loading first.
     */
    override fun onRetryClick(): () -> Unit = ::refresh
    /**
     * Back returns to the flow with ReturnToFlow.
     */
    override fun onBackClick(): () -> Unit = { send(DonationDetailAction.ReturnToFlow) }
}
