/*
 * Drives a detail screen for one handover, whose id comes from saved state. On creation it loads
 * the handover through the repository, converts it with the mapper and publishes it in a UiState
 * flow. receive() executes the receipt, then either updates the shown data or publishes an error
 * entry. Both calls share the loading flag in that state and return at once while it is set, so a
 * call made during another request is dropped. Navigation events go to the delegated navigator.
 */
package app.receive.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import app.receiveerror.ReceiveError
import app.wallet.receive.ReceiveRepositoryImpl
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val receiveApi: ReceiveRepositoryImpl,
    private val mapper: HandoverDtoConverter,
) : ViewModel(), Navigator<NavigationEvent> by NavigatorViewModel() {
    /**
     * Construction throws IllegalStateException when saved state has no string under
     * "receive_h16n_id", so the screen must be opened with that argument.
     */
    private val handoverId: HandoverId =
        checkNotNull(savedStateHandle.get<String>("receive_h16n_id")?.let { HandoverId(it) })
    /**
     * Holds DetailModel data and CodeListEntry errors; uiState is a read-only view of it for the
     * UI.
     */
    val state = MutableStateFlow(UiState<DetailModel, CodeListEntry>())
    val uiState = state.asStateFlow()

    init {
        // Loading starts as soon as the view model is built, with no trigger from the UI.
        viewModelScope.launch {
            fetch()
        }
    }

    val handler = DetailEventListenerImpl(this)

    fun dispatch(event: NavigationEvent) = emitNavigateAction(event)

    suspend fun fetch() {
        val prevState = state.value
        // Drops the call while a fetch or receive is still in progress.
        if (prevState.loading) return
        state.setLoading(true)
        val response = receiveApi.getHandover(handoverId)
        state.setResult(mapper.convert(response))
    }

    suspend fun receive() {
        val currentState = state.value
        if (currentState.loading) return
        state.setLoading(true)
        val response = receiveApi.receive(ExecuteReceiveRequest(handoverId))
        when (response) {
            is ApiResult.ApiResultSuccess -> {
                // On success the shown data is updated in place through ActiveStateSelector
                // instead of fetching again. Loading is then lowered explicitly, because the
                // guards in fetch and receive return early while it stays set.
                state.updateData(ActiveStateSelector)
                state.setLoading(false)
            }
            is ApiResult.ApiResultError -> when (val error = response.error) {
                is AppError.SpecificError -> state.setResult(
                    Result.ErrorEvent(
                        when (error.error) {
                            // This when produces a value, so it must cover every ReceiveError;
                            // adding one needs a matching CodeListEntry.
                            ReceiveError.ReceiveNoRecordsFound -> CodeListEntry.ReceiveNoRecordsFound
                            ReceiveError.ReceiveAmountTooLarge -> CodeListEntry.ReceiveAmountTooLarge
                            ReceiveError.AnotherReceiptIsInProgress -> CodeListEntry.AnotherReceiptIsInProgress
                            ReceiveError.HandoverExpired -> CodeListEntry.HandoverExpired
                        }
                    )
                )
                AppError.InvalidUserError -> state.setResult(Result.ErrorEvent(CodeListEntry.InvalidUserError))
                AppError.MaintenanceError -> state.setResult(Result.ErrorEvent(CodeListEntry.MaintenanceError))
                // For example, a lost connection is shown as CodeListEntry.NWConnectionError
                // inside an ErrorEvent.
                AppError.NetworkConnectionError -> state.setResult(Result.ErrorEvent(CodeListEntry.NWConnectionError))
                // Both SystemError and UnknownError are shown as CodeListEntry.SystemError.
                AppError.SystemError -> state.setResult(Result.ErrorEvent(CodeListEntry.SystemError))
                AppError.UnAuthorizedError -> state.setResult(Result.ErrorEvent(CodeListEntry.UnauthorizedError))
                is AppError.UnknownError -> state.setResult(Result.ErrorEvent(CodeListEntry.SystemError))
            }
        }
    }
}
