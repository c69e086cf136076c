package app.raffle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.line.LineSdkRepository
import app.navigation.Defaults
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.raffles.data.RafflesRepository
import app.result.Result
import app.result.mapRafflesResult
import app.result.toResult
import app.state.uiStateFlow
import cn.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

internal class RafflesViewModel(
    private val lineSdkRepository: LineSdkRepository,
    private val rafflesRepository: RafflesRepository,
    private val userRepository: UserRepository,
    private val dispatcherIO: CoroutineDispatcher,
    private val rafflesResultModelConverter: RafflesResultModelConverter
) : ViewModel(), Navigator<RafflesAction> by NavigatorViewModel() {

    private val uiState = uiStateFlow()
    /**
     * This is the same flow instance as uiState, not a copy.
     */
    val uiStateSnapshot = uiState

    init {
        refresh()
    }

    // Handlers for the events sent by the raffles screen
    val callbacks: RafflesCallbacks = object : RafflesCallbacks {

        override val onResultModel: (RaffleResultModel) -> Unit = { model ->
            uiState.updateData { copy(showDialog = model) }
        }

        override val onCodeResultUpdate: (RaffleCodeResult) -> Unit = { model ->
            uiState.updateData { copy(result = model) }
        }

        override val onCodeResult: (RaffleCodeResult) -> Unit = { model ->
            onCodeResultUpdate(model)

            if (model.hasNext) {
                // Raffles are reloaded only when more results follow; the code result is stored
                // first either way.
                viewModelScope.launch {
                    uiState.setResult(fetchRaffles())
                }
            }
        }

        override val onSuccessDismiss: () -> Unit = {
            uiState.updateData { copy(showSuccess = null) }
        }

        override val onSubmitResult: (RafflesUiModel.SubmitResult) -> Unit = {
            uiState.updateData { copy(showPrizesContent = false) }

            when (it.ordinal) {
                0 -> emitNavigateAction(RafflesAction.Receive)
                1 -> emitNavigateAction(RafflesAction.Summary)
            }
        }

        override val onSubmitResultClose: (RafflesUiModel.SubmitResult) -> Unit = {
            uiState.updateData { copy(submitResult = null) }
            emitNavigateAction(RafflesAction.Close)
        }

        override val onDialogDismiss: () -> Unit = {
            uiState.updateData { copy(showDialog = null) }
        }

        override val onCloseClick: () -> Unit = {
            emitNavigateAction(RafflesAction.Close)
        }

        override val onErrorConfirm: (RafflesErrorType) -> Unit = {
            uiState.resetState()
            when (it.ordinal) {
                // Branches follow the declaration order of RafflesErrorType; reordering it
                // reroutes these actions.
                0, 1, 4 -> {
                    Defaults.emptyFunction()
                }

                2 -> {
                    emitNavigateAction(RafflesAction.NavigateBack)
                }

                3 -> {
                    emitNavigateAction(RafflesAction.Login)
                }

                // Ordinals 5 and 6 retry the fetch, unlike refresh() this does not set the loading
                // flag first.
                5, 6 -> {
                    viewModelScope.launch {
                        uiState.setResult(fetchRaffles())
                    }
                }
            }
        }

        override val onErrorShown: (RafflesErrorType) -> Unit = {
            when (it.ordinal) {
                0, 1, 2, 3, 4, 6 -> {
                    Defaults.emptyFunction()
                }

                // Only ordinal 5 clears the state as soon as it is shown; the rest wait for
                // confirmation.
                5 -> {
                    uiState.resetState()
                }
            }
        }

        override val onRefresh: () -> Unit = {
            refresh()
        }

        override val onPrizesClick: () -> Unit = {
            uiState.updateData { copy(showPrizesContent = true) }
        }

        override val onReceiveStatus: (ReceiveStatus) -> Unit = {
            when (it) {
                ReceiveStatus.AlreadyReceivedStatus -> {
                    Defaults.emptyFunction()
                }

                ReceiveStatus.SeeAllStatus -> {
                    uiState.updateData { copy(errorType = null) }
                }

                is ReceiveStatus.ReceivePrizesStatus -> {
                    // Receiving runs on the IO dispatcher, so the state updates and navigation
                    // emitted inside receive() happen off the main thread.
                    viewModelScope.launch(dispatcherIO) {
                        receive()
                    }
                }
            }
        }
    }

    private suspend fun fetchRaffles(): Result<RaffleResultModel, RafflesErrorType> {
        // Without a LINE access token the raffles API is not called and the screen gets the
        // LINE-unauthorized error instead.
        val accessToken = lineSdkRepository.accessToken() ?: return Result.ErrorEvent(RafflesErrorType.LineUnauthorizedError)

        val apiResult = rafflesRepository.getRaffles(accessToken = accessToken)

        return apiResult.mapRafflesResult(rafflesResultModelConverter)
    }

    private suspend fun receive() {
        // A missing token ends the receive flow silently, with no state change or error shown.
        val accessToken = lineSdkRepository.accessToken() ?: return
        val isLoggedIn = userRepository.isLoggedIn()
        if (isLoggedIn.not()) {
            uiState.updateData { copy(bottomSheet = BottomSheet.ShowLoginSheet) }
            return
        }

        val apiResult = rafflesRepository.postRaffle(
            accessToken = accessToken
        ).toResult()

        when (apiResult) {
            is Result.Success -> {
                val model = apiResult.value
                val isMoney = model.isAmount
                val amount = model.amount

                // A money prize navigates with the amount alone and never reads the code.
                if (isMoney) {
                    emitNavigateAction(RafflesAction.Amount(amount))
                    return
                }

                val code = model.code.value
                emitNavigateAction(RafflesAction.Code(code, amount))
            }

            is Result.ErrorEvent -> {
                val error = apiResult.value
                val errorType = when (error) {
                    AppError.InvalidUserError -> {
                        RafflesErrorType.InvalidUserError
                    }
                    AppError.MaintenanceError -> {
                        RafflesErrorType.MaintenanceError
                    }
                    AppError.NetworkConnectionError -> {
                        RafflesErrorType.NWConnectionError
                    }
                    AppError.SystemError -> {
                        RafflesErrorType.SystemError
                    }
                    AppError.UnAuthorizedError -> {
                        RafflesErrorType.UnAuthorizedError
                    }
                    is AppError.SpecificError -> {
                        // Specific errors are told apart by ordinal, so reordering that enum
                        // changes behaviour; ordinals above 3 throw.
                        when (error.error.ordinal) {
                            0 -> {
                                uiState.updateData { copy(bottomSheet = BottomSheet.ShowEmailRegisterSheet) }
                                // Email registration is handled by showing a sheet and returning
                                // early, so no error result is set.
                                return
                            }
                            1 -> {
                                RafflesErrorType.RestartError
                            }
                            2, 3 -> {
                                RafflesErrorType.LineUnauthorizedError
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    is AppError.UnknownError -> {
                        // Unknown errors are shown as a system error.
                        RafflesErrorType.SystemError
                    }
                }

                uiState.setResult(Result.ErrorEvent(errorType))
            }
        }
    }

    private fun refresh() {
        val isLoading = uiState.value.loading
        // Skips the call while a load is in flight, so the fetch started from init and a
        // pull-to-refresh never run together; loading is set before launching so a second call
        // sees it.
        if (isLoading) return

        uiState.setLoading(true)

        viewModelScope.launch {
            val result = fetchRaffles()
            uiState.setResult(result)
        }
    }
}
