/*
 * Activates a prepaid card as soon as the screen opens, and turns the outcome into either a
 * navigation event or an error state. The init block starts activatePrepaidCard on the IO
 * dispatcher. That method marks loading, reads the token and calls the API. On success it emits a
 * completion event; otherwise it stores an error code in the state flow. The navigator object
 * exposes the screen's callbacks, and onStateChange clears the error and chooses where to go next.
 */
package app.issuecard.autoinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.Result
import app.result.ApiResult
import app.navigation.emitNavigateAction
import wallet.prepaid.WalletApi
import walleterror.ActivationError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AutoInputActivationCodeViewModel(
    private val prepaidRepository: WalletApi,
    dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<NavigationEvent> by NavigatorViewModel() {

    /**
     * Starts from a default UiState, and only activatePrepaidCard and onStateChange write to it.
     */
    private val resultState: MutableStateFlow<UiState<Unit, ErrorCode>> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState<Unit, ErrorCode>> = resultState.asStateFlow()

    init {
        viewModelScope.launch(dispatcherIO) {
            activatePrepaidCard()
        }
    }

    val navigator: AutoInputNavigator = object : AutoInputNavigator {
        override val onUp: () -> Unit = {
            sendAction(NavigationEvent.Up)
        }
        override val onStateNoOp: (ErrorCode) -> Unit = {
            // no-op
        }
        // A retry runs on viewModelScope's default main dispatcher, not on the IO dispatcher that
        // the first attempt uses.
        override val onRetry: () -> Unit = {
            viewModelScope.launch { activatePrepaidCard() }
        }
        override val onStateChange: (ErrorCode) -> Unit = {
            resultState.resetState()
            when (it) {
                ErrorCode.IllegalState,
                ErrorCode.ActivationFailed,
                ErrorCode.ActivationLocked -> {
                }
                ErrorCode.SystemError -> sendAction(NavigationEvent.ResetApp)
                ErrorCode.MaintenanceError -> sendAction(NavigationEvent.RestartApp)
                ErrorCode.InvalidUserError,
                ErrorCode.UnauthorizedError -> sendAction(NavigationEvent.WalletHome)
                ErrorCode.NWConnectionError,
                ErrorCode.ActivationCodeNotMatch,
                ErrorCode.PrepaidCardIssuanceNotFound -> {
                    // These codes clear the stored account id before the Entrance event is sent.
                    prepaidRepository.saveAccountId(null)
                    sendAction(NavigationEvent.Entrance)
                }
                else -> {}
            }
        }
    }

    private suspend fun activatePrepaidCard(): Unit {
        // Loading is set before the token check, so a missing token replaces it with the
        // IllegalState error.
        resultState.setLoading(true)

        val token = prepaidRepository.getToken()
        if (token == null) {
            resultState.setResult(Result.ErrorEvent(ErrorCode.IllegalState))
            return
        }

        val activationCard = prepaidRepository.activateCard(token)
        // On success the state stays in loading, and only RealCardCompleteActivation is emitted.
        when (activationCard) {
            is ApiResult.ApiResultSuccess -> sendAction(NavigationEvent.RealCardCompleteActivation)
            is ApiResult.ApiResultError -> {
                // Translate the API error into the screen's error code
                val errorCode = when (val error = activationCard.error) {
                    is AppError.SpecificError -> when (error.error) {
                        ActivationError.ActivationCodeNotMatch -> ErrorCode.ActivationCodeNotMatch
                        ActivationError.PrepaidCardIssuanceNotFound -> ErrorCode.PrepaidCardIssuanceNotFound
                    }
                    AppError.InvalidUserError -> ErrorCode.InvalidUserError
                    AppError.MaintenanceError -> ErrorCode.MaintenanceError
                    AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                    AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                    // Both generic and unknown errors become SystemError, which onStateChange then
                    // turns into ResetApp.
                    AppError.SystemError, is AppError.UnknownError -> ErrorCode.SystemError
                }
                resultState.setResult(Result.ErrorEvent(errorCode))
            }
        }
    }

    /**
     * Thin wrapper over emitNavigateAction, used by every navigation call in this class.
     */
    fun AutoInputActivationCodeViewModel.sendAction(action: NavigationEvent) {
        emitNavigateAction(action)
    }

}
