package app.handover.receive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import app.result.toResult
import app.wallet.receive.ReceiveRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReceiveHandoverViewModel(
    private val repository: ReceiveRepositoryImpl,
    val mapper: ReceivedHandoverConverter,
    val dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<ReceivedAction>  {
    private var hasMore: Boolean = false
    private var handoverId: String? = null

    private val actionProcessor = NavigatorViewModel<ReceivedAction>()

    private val uiState = MutableStateFlow(UiState<List<WalletItemContent>, Exception>())

    val stateFlow = uiState.asStateFlow()

    private val refreshTrigger = MutableStateFlow(0)

    /**
     * refreshTrigger is a StateFlow, so collecting it delivers its current value at once and the
     * first fetch runs from init. collectLatest cancels a running fetch if a new value arrives.
     */
    init {
        viewModelScope.launch {
            refreshTrigger
                .collectLatest {
                    fetch()
                }
        }
    }

    val eventSink: ViewEventListener = ViewEventListenerImpl(this)

    private suspend fun fetch() {
        // Overlapping calls are dropped while a load is in flight, not queued.
        if (uiState.value.loading) return
        this.uiState.setLoading(true)

        // handoverId is the cursor. It is null on the first call and after a page with no items.
        val response = repository.getReceivedHandovers(this.handoverId)
        if (response is ApiResult.Success) {
            val h = response.payload.handovers
                .firstOrNull()
            // An empty page sets the cursor back to null, so the next fetch starts again from the
            // first page.
            this.handoverId = h?.handover_id
            this.hasMore = response.payload.hasMore
        }
        val payload = response.toResult(mapper)

        when (payload) {
            is Result.Success -> {
                // New items are merged into the existing list. The error branch replaces the state
                // through setResult instead.
                this.uiState.updateData { payload.mergeItemsWith(it) }
                this.uiState.setLoading(false)
            }

            is Result.ErrorEvent -> this.uiState.setResult(payload)
        }
    }

    private suspend fun fetchLatest() {
        if (uiState.value.loading) return
        this.uiState.setLoading(true)
        // Clearing the cursor first makes this request the first page. setResult then replaces the
        // list rather than merging into it.
        handoverId = null
        val response = repository.getReceivedHandovers(null)
        if (response is ApiResult.Success) {
            val h = response.payload.handovers
                .firstOrNull()
            this.handoverId = h?.handover_id
            this.hasMore = response.payload.hasMore
        }
        val latest = response.toResult(mapper)
        this.uiState.setResult(latest)
    }

    override val events: SharedFlow<ReceivedAction>
        get() = actionProcessor.events

    override val emitter: MutableSharedFlow<ReceivedAction>
        get() = actionProcessor.mutableEvents

    /**
     * This is a member extension, so it can only be called where this view model is in scope as
     * the receiver.
     */
    fun ReceiveHandoverViewModel.dispatch(action: ReceivedAction) =
        this@ReceiveHandoverViewModel.actionProcessor.emitNavigateAction(this, action)
}
