package app.cardrequest

import androidx.activity.c0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.AppEventEmitter
import app.event.AppEvents
import app.event.EventEmitter
import app.image.AppError
import app.navigation.Defaults
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.prepaid.CancelIssueError
import app.prepaid.PersonalInfoError
import app.result.ApiResult
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

class ConfirmApplyViewModel(
    savedStateHandle: SavedStateHandle,
    private val prepaidRepository: WalletApi,
    navigator: AppEventEmitter,
    private val converter: IssueResultConverter,
    private val dispatcherIO: CoroutineDispatcher
) : ViewModel(),
    Navigator<ApplyAction> by NavigatorViewModel() {
    private val navigator: EventEmitter = navigator

    // an unrecognised card type falls back to UNKNOWN
    private val cardType = savedStateHandle.get<String>("card_type")!!.let {
        try {
            IssuableRealCardDTO.valueOf(it)
        } catch (e: Exception) {
            IssuableRealCardDTO.UNKNOWN
        }
    }
    /**
     * A missing "issuance_id" throws here during construction. Every repository call below uses
     * this one id.
     */
    private val issuanceId =
        PrepaidCardIssuanceId(savedStateHandle.get<String>("issuance_id")!!)
    /**
     * error() throws IllegalStateException when "fee" is absent. The value is only passed on to
     * the converter in getPersonalInfo.
     */
    private val fee = savedStateHandle.get<Int>("fee") ?: error("fee is null")
    /**
     * This one state holds loading, the converted result and exception. Each call below reads or
     * writes it, and the UI sees it only read-only through uiStateFlow.
     */
    private val uiState = MutableStateFlow(UiState<CardApplicationInfo, ConfirmApplyError>())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * The personal-info load starts as soon as the view model is created, on the injected IO
     * dispatcher, and onRetry reruns the same call.
     */
    init {
        viewModelScope.launch(dispatcherIO) {
            getPersonalInfo()
        }
    }

    /**
     * These are the callbacks handed to the screen. They call back into this instance's private
     * suspend functions on viewModelScope.
     */
    val viewEventListeners = ViewEventListeners(this)

    /**
     * Cancel is routed by card type: LITE leaves at once, UNKNOWN only records an error, and only
     * PLUS makes a network call.
     */
    private suspend fun cancel() {
        when (cardType) {
            IssuableRealCardDTO.LITE -> {
                dispatch(ApplyAction.EntranceAction)
            }
            IssuableRealCardDTO.UNKNOWN -> {
                // 申請途中の経路不正、UNKNOWN検出
                uiState.value = uiState.value.copy(exception = ConfirmApplyError.IllegalState)
            }
            IssuableRealCardDTO.PLUS -> {
                cancelIssuePlusCard()
            }
        }
    }

    /**
     * There is no loading guard here, unlike submit. cardType, fee and the raw API result are
     * bundled into a Triple, and the converter turns it into the Result stored in state, so
     * failures go through the converter rather than a mapping here.
     */
    internal suspend fun getPersonalInfo() {
        uiState.setLoading(true)

        val result = prepaidRepository.fetchPersonalInfo(issuanceId)
        uiState.setResult(
            Triple(
                cardType,
                fee,
                result
            ).toResult(converter)
        )
    }

    private suspend fun submit() {
        // While a request is in flight, a second tap returns here without calling the API again.
        if (uiState.value.loading) return
        uiState.setLoading(true)

        val result = prepaidRepository.submitPersonalInfo(issuanceId)
        // Success only dispatches CompleteApplyAction and writes no result into state. Only the
        // error branch updates uiState.
        when (result) {
            is ApiResult.ApiResultSuccess ->
                dispatch(ApplyAction.CompleteApplyAction)
            is ApiResult.ApiResultError -> {
                // The error is mapped to a ConfirmApplyError. Both UnknownError and SystemError
                // become SystemError, and only PersonalInfoError can yield ABBalanceInsufficient.
                val error = when (val error = result.error) {
                    is AppError.SpecificError -> {
                        when (error.error) {
                            PersonalInfoError.ILLEGAL_STATE -> ConfirmApplyError.IllegalState
                            PersonalInfoError.PREPAID_CARD_ISSUANCE_NOT_FOUND ->
                                ConfirmApplyError.PrepaidCardIssuanceNotFound
                            PersonalInfoError.AB_BALANCE_INSUFFICIENT ->
                                ConfirmApplyError.ABBalanceInsufficient
                        }
                    }
                    is AppError.InvalidUserError -> ConfirmApplyError.InvalidUserError
                    is AppError.MaintenanceError -> ConfirmApplyError.MaintenanceError
                    is AppError.NetworkConnectionError -> ConfirmApplyError.NWConnectionError
                    is AppError.UnAuthorizedError -> ConfirmApplyError.UnauthorizedError
                    is AppError.UnknownError -> ConfirmApplyError.SystemError
                    is AppError.SystemError -> ConfirmApplyError.SystemError
                }
                uiState.setResult(
                    Result.ErrorEvent(
                        error
                    )
                )
            }
        }
    }

    /**
     * The PLUS cancel calls fetchCardInfo with the issuance id. A success leaves to the entrance,
     * and a failure is mapped like submit's errors.
     */
    private suspend fun cancelIssuePlusCard() {
        if (uiState.value.loading) return
        uiState.setLoading(true)

        val result = prepaidRepository.fetchCardInfo(issuanceId)
        when (result) {
            is ApiResult.ApiResultSuccess ->
                dispatch(ApplyAction.EntranceAction)
            is ApiResult.ApiResultError -> {
                // CancelIssueError has no balance case, so this mapping can produce every
                // ConfirmApplyError except ABBalanceInsufficient.
                val error = when (val error = result.error) {
                    is AppError.SpecificError -> {
                        when (error.error) {
                            CancelIssueError.ILLEGAL_STATE ->
                                ConfirmApplyError.IllegalState
                            CancelIssueError.PREPAID_CARD_ISSUANCE_NOT_FOUND ->
                                ConfirmApplyError.PrepaidCardIssuanceNotFound
                        }
                    }
                    is AppError.InvalidUserError -> ConfirmApplyError.InvalidUserError
                    is AppError.MaintenanceError -> ConfirmApplyError.MaintenanceError
                    is AppError.NetworkConnectionError -> ConfirmApplyError.NWConnectionError
                    is AppError.UnAuthorizedError -> ConfirmApplyError.UnauthorizedError
                    is AppError.UnknownError -> ConfirmApplyError.SystemError
                    is AppError.SystemError -> ConfirmApplyError.SystemError
                }
                uiState.setResult(
                    Result.ErrorEvent(
                        error
                    )
                )
            }
        }
    }
    inner class ViewEventListeners(
        private val viewModel: ConfirmApplyViewModel
    ) : ConfirmApplyActions {
        /**
         * The card-type event is emitted before submit is launched. It is therefore sent even if
         * submit then returns early because loading is set, or fails.
         */
        override val onClickNext: () -> Unit = {
            // emit the selected card type as an event
            if (!c0_2.G(cardType)) navigator.emit(
                AppEvents.CardType(cardType)
            )

            viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
                viewModel.submit()
            }
        }
        /**
         * Showing an error needs nothing from the view model, so this handler is empty.
         */
        override val showError: (error: ConfirmApplyError) -> Unit = {
        }
        /**
         * State is reset before routing, which clears the shown error. The InvalidUser,
         * Unauthorized and balance branches only evaluate Defaults.emptyAction and dispatch
         * nothing.
         */
        override val onDialogConfirm: (error: ConfirmApplyError) -> Unit = {
            viewModel.uiState.resetState()
            when (it) {
                ConfirmApplyError.InvalidUserError -> Defaults.emptyAction
                ConfirmApplyError.PrepaidCardIssuanceNotFound -> {
                    dispatch(ApplyAction.ResetAppAction)
                }
                ConfirmApplyError.UnauthorizedError -> Defaults.emptyAction
                ConfirmApplyError.IllegalState -> {
                    dispatch(ApplyAction.RestartAppAction)
                }
                ConfirmApplyError.ABBalanceInsufficient -> Defaults.emptyAction
                ConfirmApplyError.MaintenanceError -> {
                    dispatch(ApplyAction.WalletHomeAction)
                }
                ConfirmApplyError.SystemError -> {
                    dispatch(ApplyAction.WalletHomeAction)
                }
                // A network error leads to cancel rather than a retry. For a PLUS card this makes
                // a further network call, and its failure shows another dialog.
                ConfirmApplyError.NWConnectionError -> {
                    viewModelScope.launch(dispatcherIO) {
                        cancel()
                    }
                }
            }
        }
        /**
         * Retry repeats the initial load unchanged, using the same issuanceId, cardType and fee.
         */
        override val onRetry: () -> Unit = {
            viewModelScope.launch(dispatcherIO) {
                getPersonalInfo()
            }
        }

        /**
         * Cancel runs on the IO dispatcher because the PLUS path is a suspend network call.
         */
        override val onClickCancel: () -> Unit = {
            viewModelScope.launch(dispatcherIO) {
                cancel()
            }
        }

        /**
         * Back is dispatched directly, without touching uiState or calling the repository.
         */
        override val navigateBack: () -> Unit = {
            dispatch(ApplyAction.BackAction)
        }
    }
}
