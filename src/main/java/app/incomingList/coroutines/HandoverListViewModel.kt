/*
 * Holds the incoming-handover list state and loads it page by page through the repository and
 * HandoverListMapper. A change of reloadTrigger runs refreshHandovers, which starts again with a
 * null cursor and replaces the state. fetchHandovers loads the next page with the stored
 * handoverId and appends its rows. Both methods update handoverId and hasMore only from successful
 * responses. fetchHandovers skips while loading, and refreshHandovers waits for the load to end.
 * Navigation events go through the wrapped NavigatorViewModel.
 */
package app.incomingList.coroutines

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
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class HandoverListViewModel(
    private val repository: ReceiveRepositoryImpl,
    private val mapper: HandoverListMapper,
    private val dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<ReceiveAction> {

    private val navigator = NavigatorViewModel<ReceiveAction>()
    val uiState = MutableStateFlow(UiState<IncomingListModel, ErrorCode>())
    val stateFlow = uiState.asStateFlow()
    /**
     * Cursor that fetchHandovers passes to getIncomingHandovers; each successful page sets it to
     * that page's first handover id.
     */
    private var handoverId: HandoverId? = null
    /**
     * As a StateFlow it emits its initial 0 at once, so a refresh runs as soon as collection
     * starts, and setting the value it already holds does not trigger another refresh.
     */
    val reloadTrigger = MutableStateFlow(0)
    /**
     * Taken from the latest successful page's hasNext; a failed call leaves the previous value.
     */
    var hasMore: Boolean = false
        private set

    init {
        // Reloads the list on the IO dispatcher whenever the trigger changes
        viewModelScope.launch {
            reloadTrigger.collect {
                withContext(dispatcherIO) {
                    refreshHandovers()
                }
            }
        }
    }

    val actionHandler = ReceiveActionHandler(this)

    override val events get() = navigator.events

    override val emitter get() = navigator.emitter

    fun HandoverListViewModel.dispatchAction(action: ReceiveAction) {
        emitNavigateAction(action)
    }

    suspend fun fetchHandovers() {
        // A second call while a load is running is dropped, not queued.
        if (uiState.value.loading) return

        uiState.setLoading(true)

        val result = repository.getIncomingHandovers(handoverId)
        if (result is ApiResult.ApiResultSuccess) {
            val payload = result.value

            // Only a successful response moves the cursor, so after an error the next call asks
            // for the same page again; an empty page sets the cursor to null.
            handoverId = payload.handovers.firstOrNull()?.handoverId
            hasMore = payload.hasNext
        }

        val resultPackage = mapper.convert(result)

        // Example: with 3 rows shown and a page of 2, the result has 5 rows, while amount, count
        // and buttonState come from the new page alone; with nothing shown yet, the page is stored
        // as it is.
        when(resultPackage) {
            is Result.Success -> {
                // The next page's rows follow the rows already shown.
                uiState.updateData { shown -> shown?.let { resultPackage.value.copy(items = it.items + resultPackage.value.items) } ?: resultPackage.value }
                uiState.setLoading(false)
            }
            is Result.ErrorEvent -> {
                uiState.setResult(resultPackage)
            }
        }
    }

    suspend fun refreshHandovers() {
        // Suspends until any running load ends, so a refresh waits for a running fetch instead of
        // being dropped.
        uiState.first { !it.loading }

        uiState.setLoading(true)

        // Cleared before the call so that a failed refresh does not keep the old page's cursor.
        handoverId = null

        val result = repository.getIncomingHandovers(null)
        if (result is ApiResult.ApiResultSuccess) {
            val payload = result.value

            handoverId = payload.handovers.firstOrNull()?.handoverId
            hasMore = payload.hasNext
        }

        val converted = mapper.convert(result)
        // Unlike fetchHandovers, this result replaces the shown data instead of being appended to
        // it.
        uiState.setResult(converted)
    }
}
