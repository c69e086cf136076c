/*
 * Loads received handovers a page at a time into uiState and sends navigation actions through a
 * shared NavigatorViewModel. fetchData and refresh both call the repository with the handoverId
 * cursor and convert the response with mapper. A successful response updates the cursor and
 * canLoadMore. fetchData hands the converted page to updateData, while refresh replaces the state
 * with setResult. The loading flag in uiState stops a second call from starting while one is
 * already running.
 */
package app.handover.receive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import app.wallet.receive.ReceiveRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReceiveHandoverViewModel(
    private val repository: ReceiveRepositoryImpl,
    val mapper: ReceivedHandoverConverter,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel(), Navigator<ReceivedAction>  {
    /**
     * Copied from hasNext of the latest successful response; a failed response leaves it
     * unchanged.
     */
    var canLoadMore: Boolean = false
        private set
    /**
     * Paging cursor sent to getReceivedHandovers; null requests the first page.
     */
    private var handoverId: String? = null

    private val actionProcessor = NavigatorViewModel<ReceivedAction>()

    val uiState = MutableStateFlow(UiState<ReceivedListModel, CodeListEntry>())

    val stateFlow = uiState.asStateFlow()

    /** The last visible row's index; ReceivedListCollector loads the next page near the end. */
    val refreshTrigger = MutableStateFlow(0)

    /**
     * The next page loads when the last visible row comes near the end of the list; the first
     * page loads when the screen is entered (OnEnterCoroutine).
     */
    init {
        viewModelScope.launch {
            ReceivedListCollector(this@ReceiveHandoverViewModel)()
        }
    }

    val eventSink: ViewEventListener = ViewEventListenerImpl(this)

    suspend fun fetchData() {
        // A call is dropped while a fetch or refresh is in progress, so the same cursor is not
        // requested twice at once.
        if (uiState.value.loading) return
        this.uiState.setLoading(true)

        val response = repository.getReceivedHandovers(this.handoverId)
        // The cursor and canLoadMore change only on success, so after a failure the next fetch
        // retries with the same cursor.
        if (response is ApiResult.ApiResultSuccess) {
            val h = response.value.handovers
                .firstOrNull()
            // The cursor is the id of the first handover in the page; an empty page sets it to
            // null, so the next fetch requests the first page again.
            this.handoverId = h?.handoverId?.value
            this.canLoadMore = response.value.hasNext
        }
        val payload = mapper.convert(response)

        when (payload) {
            is Result.Success -> {
                this.uiState.updateData(MergeItemsFunction(payload))
                this.uiState.setLoading(false)
            }

            is Result.ErrorEvent -> this.uiState.setResult(payload)
        }
    }

    suspend fun refresh() {
        if (uiState.value.loading) return
        this.uiState.setLoading(true)
        // The cursor is cleared before the request, so a failed refresh also leaves it null.
        handoverId = null
        val response = repository.getReceivedHandovers(null)
        if (response is ApiResult.ApiResultSuccess) {
            val h = response.value.handovers
                .firstOrNull()
            this.handoverId = h?.handoverId?.value
            this.canLoadMore = response.value.hasNext
        }
        val latest = mapper.convert(response)
        // This replaces the whole state with the new result, unlike fetchData, which goes through
        // updateData.
        this.uiState.setResult(latest)
    }

    override val events: SharedFlow<ReceivedAction>
        get() = actionProcessor.events

    override val emitter: MutableSharedFlow<ReceivedAction>
        get() = actionProcessor.emitter

    fun dispatch(action: ReceivedAction) = emitNavigateAction(action)
}
