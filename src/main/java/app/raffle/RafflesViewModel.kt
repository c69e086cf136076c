/*
 * Drives the raffles screen by holding one UI state flow and updating it from screen events and
 * repository calls. Loading begins in init through refresh, which fetches results using the access
 * token from lineSdkRepository and writes them into the state with setResult. Events arrive
 * through the callbacks object, which edits the state, fetches again or starts prize receiving.
 * Receiving runs on the IO dispatcher, checks login first, and ends in a navigation action or an
 * error state. Navigation goes out through the delegated Navigator, not through the state.
 */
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
import app.navigation.emitNavigateAction
import app.raffles.data.RafflesRepository
import app.result.Result
import app.result.mapRafflesResult
import app.result.toResult
import cn.UserRepository
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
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
     * This is the same object as uiState, so changes made through updateData and setResult are the
     * ones observers see.
     */
    val uiStateSnapshot = uiState

    init {
        // Runs in init so the first load starts as soon as the view model is created.
        refresh()
    }

    // Handlers for the events sent by the raffles screen
    val callbacks: RafflesCallbacks = object : RafflesCallbacks {

        override val onResultModel: (RaffleResultModel) -> Unit = { model ->
            uiState.updateData { copy(currentShowPopupCode = model.code) }
        }

        override val onCodeResultUpdate: (RaffleCodeResult) -> Unit = { model ->
            rafflesResultModelConverter.reveal(model.code)
            uiState.updateData { reveal(model) }
        }

        // Runs the same reveal as onCodeResultUpdate. When hasNext is true, it then fetches the
        // whole list again and replaces the state. This fetch skips refresh, so the loading flag
        // is neither checked nor set.
        override val onCodeResult: (RaffleCodeResult) -> Unit = { model ->
            onCodeResultUpdate(model)

            if (model.hasNext) {
                viewModelScope.launch {
                    uiState.setResult(fetchRaffles())
                }
            }
        }

        override val onSuccessDismiss: () -> Unit = {
            uiState.updateData { copy(isShowingSummaryDialog = false) }
        }

        override val onDialogDismiss: () -> Unit = {
            uiState.updateData { copy(currentShowPopupCode = null) }
        }

        override val onCloseClick: () -> Unit = {
            emitNavigateAction(RafflesAction.Close)
        }

        override val onErrorConfirm: (RafflesErrorType) -> Unit = {
            uiState.resetState()
            when (it.ordinal) {
                0, 1, 4 -> {
                    Defaults.emptyAction()
                }

                2 -> {
                    emitNavigateAction(RafflesAction.Back)
                }

                3 -> {
                    emitNavigateAction(RafflesAction.Retry)
                }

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
                    Defaults.emptyAction()
                }

                5 -> {
                    uiState.resetState()
                }
            }
        }

        override val onRefresh: () -> Unit = {
            refresh()
        }

        override val onPrizesClick: () -> Unit = {
            uiState.updateData { copy(expended = !expended) }
        }

        override val onReceiveStatus: (ReceiveStatus) -> Unit = {
            when (it) {
                ReceiveStatus.AlreadyReceivedStatus -> {
                    Defaults.emptyAction()
                }

                ReceiveStatus.SeeAllStatus -> {
                    uiState.updateData { copy(bottomSheet = BottomSheetState.Hide) }
                }

                is ReceiveStatus.ReceivePrizesStatus -> {
                    viewModelScope.launch(dispatcherIO) {
                        receive()
                    }
                }
            }
        }
    }

    /**
     * Returns LineUnauthorizedError without calling the repository when no access token is
     * available. Otherwise the converter maps the API result.
     */
    private suspend fun fetchRaffles(): Result<RafflesResultStatus, RafflesErrorType> {
        val accessToken = lineSdkRepository.accessToken() ?: return Result.ErrorEvent(RafflesErrorType.LineUnauthorizedError)

        val apiResult = rafflesRepository.getResults(LineToken(accessToken))

        return apiResult.mapRafflesResult(rafflesResultModelConverter)
    }

    /**
     * Returns silently if there is no access token. A logged-out user gets the login bottom sheet
     * and no request is sent.
     */
    private suspend fun receive() {
        val accessToken = lineSdkRepository.accessToken() ?: return
        val isLoggedIn = userRepository.isLoggedIn()
        if (isLoggedIn.not()) {
            uiState.updateData { copy(currentBottomSheetType = BottomSheetState.BottomSheetType.Login, bottomSheet = BottomSheetState.Show) }
            return
        }

        val apiResult = rafflesRepository.receivePrizes(
            LineToken(accessToken)
        ).toResult()

        when (apiResult) {
            is Result.Success -> {
                val model = apiResult.value
                val isMoney = model.isAmount
                val amount = model.amount

                // A money result navigates to Congrats with a null first argument. Any other
                // result goes to CongratsExpensive, with the same amount in both cases.
                if (isMoney) {
                    emitNavigateAction(RafflesAction.Congrats(null, amount))
                    return
                }

                emitNavigateAction(RafflesAction.CongratsExpensive(amount))
            }

            is Result.ErrorEvent -> {
                val error = apiResult.error
                // Each AppError maps to one RafflesErrorType, and UnknownError is shown as
                // SystemError.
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
                        // Ordinal 0 opens the email registration sheet and returns before any
                        // error state is set. Ordinals 2 and 3 share one error type, and any other
                        // ordinal throws.
                        when (error.error.ordinal) {
                            0 -> {
                                uiState.updateData { copy(currentBottomSheetType = BottomSheetState.BottomSheetType.EmailRegister, bottomSheet = BottomSheetState.Show) }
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
                        RafflesErrorType.SystemError
                    }
                }

                // Reached only for errors that were mapped. The sheet case above has already
                // returned.
                uiState.setResult(Result.ErrorEvent(errorType))
            }
        }
    }

    private fun refresh() {
        // A call made while loading is true does nothing, so repeated refreshes don't start
        // overlapping fetches.
        val isLoading = uiState.value.loading
        if (isLoading) return

        uiState.setLoading(true)

        viewModelScope.launch {
            val result = fetchRaffles()
            uiState.setResult(result)
        }
    }
}
