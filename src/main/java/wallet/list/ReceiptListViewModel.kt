/*
 * Loads the receipts at creation and again on each call to load, publishing loading, data or error
 * through uiState. Row taps and the up button become WalletListAction events on a
 * NavigatorViewModel that it wraps rather than delegates to.
 */
package wallet.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.receipt.model.ReceiptItemModel
import app.result.ExceptionMapper
import app.wallet.receipt.ReceiptRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the receipts of the list type the route names (e.g. Kifu) and opens the one tapped. */
class ReceiptListViewModel(
    savedState: SavedStateHandle,
    private val receiptRepository: ReceiptRepository,
    private val converter: ReceiptListConverter,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<WalletListAction> {
    /**
     * events and emitter are forwarded by hand from this wrapped instance to meet the Navigator
     * interface.
     */
    private val actionChannel = NavigatorViewModel<WalletListAction>()
    override val events get() = actionChannel.events
    override val emitter get() = actionChannel.emitter

    /**
     * With no list_type argument, the list type falls back to "AB".
     */
    private val listType: String = savedState.get<String>("list_type") ?: "AB"

    private val state = MutableStateFlow(UiState<List<ReceiptItemModel>, ExceptionMapper>())
    val uiState = state.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Returns while the state shows loading, so a retry tapped during a request does not start
        // a second one.
        if (state.value.loading) return
        state.setLoading(true)
        viewModelScope.launch {
            // Only the fetch runs on the injected dispatcher; conversion and the state update
            // happen back in viewModelScope.
            val result = withContext(dispatcher) { receiptRepository.getReceiptList(listType, "", "") }
            state.setResult(converter.convert(result))
        }
    }

    fun onReceiptClick(item: ReceiptItemModel) = send(WalletListAction.ReceiptDetail(item.receiptId))

    fun onUp() = send(WalletListAction.UpAction)

    private fun send(action: WalletListAction) = with(actionChannel) { emitNavigateAction(action) }
}
