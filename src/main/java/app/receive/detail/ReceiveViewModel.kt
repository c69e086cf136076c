package app.receive.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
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
import app.wallet.receive.error.ReceiveError
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.api.request.ExecuteReceiveRequest
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReceiveViewModel(
    savedStateHandle: SavedStateHandle,
    private val receiveApi: ReceiveRepositoryImpl,
    private val mapper: HandoverDtoConverter,
) : ViewModel(), Navigator<NavigationEvent> by NavigatorViewModel() {
    /**
     * Creation fails with IllegalStateException when the "receive_h16n_id" argument is missing, so
     * the screen always has a handover to load.
     */
    private val handoverId: HandoverId =
        checkNotNull(savedStateHandle.get<String>("receive_h16n_id")?.let { HandoverId(it) })
    private val _uiState = MutableStateFlow(UiState<Code, ReceiveData>())
    val uiState = _uiState.asStateFlow()

    init {
        // The handover is fetched once, as soon as the view model is created.
        viewModelScope.launch {
            fetchHandover()
        }
    }

    val handler = DetailEventListenerImpl(this)

    private suspend fun fetchHandover() {
        val prevState = _uiState.value
        // A call made while a request is in flight is dropped, not queued.
        if (prevState.loading) return
        _uiState.setLoading(true)
        val response = receiveApi.getHandover(handoverId)
        _uiState.setResult(response.toResult(mapper))
    }

    suspend fun executeReceive() {
        val currentState = _uiState.value
        // Also covers the initial fetch, so only one receive request can be in flight at a time.
        if (currentState.loading) return
        _uiState.setLoading(true)
        val response = receiveApi.receive(ExecuteReceiveRequest(handoverId))
        when (response) {
            is ApiResult.Success -> {
                // On success the loaded data is kept and changed through ActiveStateSelector.
                // Loading is then cleared here because setResult is not called on this path.
                _uiState.updateData(ActiveStateSelector())
                _uiState.setLoading(false)
            }
            is ApiResult.Error -> when (val error = response.error) {
                is AppError.SpecificError -> _uiState.setResult(
                    Result.Error(
                        when (error.error) {
                            // This when produces a value, so it must cover every ReceiveError;
                            // adding one needs a matching Code.
                            ReceiveError.ReceiveNoRecordsFound -> Code.ReceiveNoRecordsFound
                            ReceiveError.ReceiveAmountTooLarge -> Code.ReceiveAmountTooLarge
                            ReceiveError.AnotherReceiptIsInProgress -> Code.AnotherReceiptIsInProgress
                            ReceiveError.HandoverExpired -> Code.HandoverExpired
                        }
                    )
                )
                AppError.InvalidUserError -> _uiState.setResult(Result.Error(Code.InvalidUserError))
                AppError.MaintenanceError -> _uiState.setResult(Result.Error(Code.MaintenanceError))
                AppError.NetworkConnectionError -> _uiState.setResult(Result.Error(Code.NWConnectionError))
                // Both SystemError and UnknownError are shown as Code.SystemError.
                AppError.SystemError -> _uiState.setResult(Result.Error(Code.SystemError))
                AppError.UnAuthorizedError -> _uiState.setResult(Result.Error(Code.UnauthorizedError))
                is AppError.UnknownError -> _uiState.setResult(Result.Error(Code.SystemError))
            }
        }
    }
}
