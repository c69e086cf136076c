/*
 * Reads the project id from the route, starts loading it when the view model is created, and keeps
 * the result in a UiState flow with ItemDetail as its error type. The detail's button state is
 * turned into InputAction events, which are sent through a NavigatorViewModel that the events and
 * emitter members forward to.
 */
package app.donation.detail

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elrivo.ItemDetail
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.weltavan.repository.HandoverRepository
import donationdetail.InputAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Loads the project the route names (handover_donation_project_id); its button leads to the amount input. */
class DonationDetailViewModel(
    val repository: HandoverRepository,
    val converter: DonationDetailConverter,
    savedState: SavedStateHandle,
) : ViewModel(), Navigator<InputAction> {
    private val navigation = NavigatorViewModel<InputAction>()
    /**
     * Collectors of events see the same stream that send writes into.
     */
    override val events get() = navigation.events
    override val emitter get() = navigation.emitter

    /**
     * Construction throws if the route argument is missing. Uri.decode reverses percent-encoding;
     * for example, "a%2Fb" becomes "a/b".
     */
    val projectId: String = checkNotNull(savedState.get<String>("handover_donation_project_id")).let(Uri::decode)
    val stateFlow = MutableStateFlow(UiState<DonationDetailState, ItemDetail>())
    val uiState = stateFlow.asStateFlow()

    init {
        // Loading starts as soon as the view model exists, with no call needed from the screen.
        refresh()
    }

    fun refresh() {
        // The loading flag is set before the coroutine starts, so the UI shows loading before any
        // result arrives.
        stateFlow.setLoading(true)
        viewModelScope.launch { refreshDetail() }
    }

    fun onButtonClick(button: DonationButtonState) = when (button) {
        is DonationButtonState.DonationDetailLoaded -> send(InputAction.Route(button.projectId.id, button.imageId, button.eventKey))
        DonationButtonState.DonationDetailEmpty -> send(InputAction.Complete)
        DonationButtonState.DonationDetailLoading -> Unit
    }

    fun send(action: InputAction) = with(navigation) { emitNavigateAction(action) }

    /** The screen's areas, as DonationDetailUiState slices them; the loading slice is run to reload. */
    interface State {
        fun interface Loading { operator fun invoke() }
        interface Error
        interface Content
        interface Dialog
        interface Header
        interface Action
    }
}
