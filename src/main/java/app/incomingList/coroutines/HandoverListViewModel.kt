package app.incomingList.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import app.result.convertResult
import app.state.mutableUiStateFlow
import app.wallet.receive.ReceiveRepositoryImpl
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the incoming handover list state. Full reloads come from reloadTrigger, and fetchHandovers
 * continues from the stored handoverId.
 */
internal class HandoverListViewModel(
    private val repository: ReceiveRepositoryImpl,
    private val mapper: HandoverListMapper,
    private val dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<ReceiveAction> {

    private val navigator = NavigatorViewModel<ReceiveAction>()
    private val uiState = mutableUiStateFlow()
    val stateFlow = uiState.asStateFlow()
    private var handoverId: HandoverId? = null
    /**
     * A StateFlow drops equal values, so a reload runs only when the value changes, e.g. 0 to 1.
     * Collection also runs once at creation for the initial 0.
     */
    val reloadTrigger = MutableStateFlow(0)
    private var hasMore: Boolean = false

    /**
     * Must stay below uiState and reloadTrigger, since properties and init blocks run in text
     * order.
     */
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

    override val actions get() = navigator.actions

    fun HandoverListViewModel.dispatchAction(action: ReceiveAction) {
        navigator.send(this, action)
    }

    suspend fun fetchHandovers() {
        // A call made while a load is running is dropped, not queued.
        if (uiState.value.loading) return

        setLoading(uiState, true)

        // The id saved by the previous load is the cursor; null starts from the top.
        val result = repository.getIncomingHandovers(handoverId)
        if (result is ApiResult.Success) {
            val payload = result.data as GetIncomingHandoversPayload

            handoverId = payload.c.firstOrNull()?.c
            hasMore = payload.d
        }

        val resultPackage = convertResult(result, mapper)

        when(resultPackage) {
            is Result.Success -> {
                updateData(uiState) { resultPackage.data }
                setLoading(uiState, false)
            }
            is Result.ErrorEvent -> {
                setResult(uiState, resultPackage)
            }
        }
    }

    private suspend fun refreshHandovers() {
        if (uiState.value.loading) return

        setLoading(uiState, true)

        // Cleared first so a failed refresh keeps no cursor from the old list.
        handoverId = null

        val result = repository.getIncomingHandovers(null)
        if (result is ApiResult.Success) {
            val payload = result.data as GetIncomingHandoversPayload

            handoverId = payload.c.firstOrNull()?.c
            hasMore = payload.d
        }

        val converted = convertResult(result, mapper)
        setResult(uiState, converted)
    }
}
