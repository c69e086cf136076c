/*
 * Loads the detail of one receipt and exposes it as a UiState flow, and it also relays navigation
 * actions. Construction reads "receipt_id" from the saved state. The init block then launches
 * loadData, which raises loading, fetches from the repository, converts the result and stores it.
 * events and emitter delegate to a NavigatorViewModel, and sendAction pushes onto that same
 * instance.
 */
package app.receipt.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.wallet.receipt.ReceiptRepository
import deeplink.DeepLinkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReceiptDetailsViewModel(
    private val repository: ReceiptRepository,
    private val arguments: ReceiptDetailConverter,
    val deepLinkRepository: DeepLinkRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), Navigator<ReceiptDetailsAction> {

    private val actionChannel =
        NavigatorViewModel<ReceiptDetailsAction>()

    val stateFlow = MutableStateFlow(UiState<ReceiptDetailsScreenState, CodeListEntry>())
    val uiState = stateFlow.asStateFlow()

    /**
     * This must stay declared above init, because initializers run in order and loadData reads it.
     * A missing key throws while the view model is being built.
     */
    private val receiptId = savedStateHandle.get<String>("receipt_id")
        ?: throw IllegalStateException("ReceiptId must be not null!!")

    init {
        viewModelScope.launch { loadData() }
    }

    val viewEventListeners = ReceiptDetailsActions(this)

    suspend fun loadData() {
        val id = receiptId
        // A blank id throws inside the launched coroutine, not from the constructor.
        if (id.isBlank()) {
            throw IllegalArgumentException("ReceiptId must be not blank.")
        }

        val h = stateFlow
        val currentUiState = h.value
        // A call made while the state is already loading returns without fetching, so a retry
        // during a fetch does nothing.
        if (currentUiState.loading) {
            return
        }
        h.setLoading(true)

        // Nothing is caught here. If the fetch or the conversion throws, the error goes to the
        // caller and setResult is skipped.
        val result = repository.getReceiptDetail(id)
        val contract = arguments.convert(result)

        h.setResult(contract)
    }

    override val events get() = actionChannel.events

    override val emitter get() = actionChannel.emitter

    /**
     * Emits on the shared channel that events exposes to collectors.
     */
    fun sendAction(action: ReceiptDetailsAction) {
        with(actionChannel) { emitNavigateAction(action) }
    }
}
