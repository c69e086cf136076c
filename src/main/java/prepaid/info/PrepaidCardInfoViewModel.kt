/*
 * Holds the prepaid card screen state in a StateFlow and fills it from the wallet API.
 * getPrepaidCard loads cards through the converter. When there is no card, it checks payment
 * methods and emits a refresh result instead of publishing card state. launchChangeSuspendSwitch
 * sends the lock change on the IO dispatcher and, on success, rewrites only the suspended flag of
 * the current card. Navigation is delegated to NavigatorViewModel, and UI events arrive through
 * the callbacks built by ActionHandler.
 */
package prepaid.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.EventHelper as EventLogger
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.navigation.resetState
import app.result.ApiResult
import app.result.Result
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.image.AppError
import wallet.prepaid.WalletApi
import walleterror.OperatorSuspendReason

class PrepaidCardInfoViewModel(
    private val prepaidRepository: WalletApi,
    private val prepaidCardInfoStateConverter: PrepaidCardInfoStateConverter,
    val eventLogger: EventLogger,
    val dispatcherIO: CoroutineDispatcher,
) : ViewModel(), Navigator<PrepaidCardResult> by NavigatorViewModel() {
    /**
     * Only this class writes the mutable flow; outside readers get the read-only view below.
     */
    private val stateFlow: MutableStateFlow<UiState<PrepaidCardInfoState, PrepaidCardErrorType>> = MutableStateFlow(UiState())
    val state = stateFlow.asStateFlow()
    val actionHandler: PrepaidCardInfoCallbacks = ActionHandler(this)

    /**
     * These let code outside the class change the data or clear the error state without reaching
     * the mutable flow.
     */
    internal fun updateState(change: (PrepaidCardInfoState?) -> PrepaidCardInfoState?) = stateFlow.updateData(change)
    internal fun resetError() = stateFlow.resetState()

    fun launchChangeSuspendSwitch(checked: Boolean) {
        // A request already in flight blocks a new one, and without a loaded card there is no id
        // to send.
        if (stateFlow.value.loading) return
        val card = stateFlow.value.data?.prepaidCardAttribute ?: return
        // Loading is marked and any open dialog closed before the call, so a second toggle is
        // ignored and no stale dialog stays up.
        stateFlow.update { state ->
            state.copy(loading = true, data = state.data?.copy(dialogState = CodeListEntry.None))
        }
        // Runs in viewModelScope on the injected dispatcher, so the call is cancelled when the
        // model is cleared.
        viewModelScope.launch(dispatcherIO) {
            when (val result = prepaidRepository.setCardLocked(card.id, checked)) {
                is ApiResult.ApiResultError -> {
                    stateFlow.setResult(
                        Result.ErrorEvent(
                            when (result.error) {
                                is AppError.SpecificError -> when (result.error.error) {
                                    // Operator suspension is the only specific reason this call
                                    // can return, and it gets its own error type.
                                    OperatorSuspendReason.OperatorSuspended -> PrepaidCardErrorType.OperatorSuspendedError
                                }
                                AppError.SystemError, is AppError.UnknownError -> PrepaidCardErrorType.SystemError
                                AppError.MaintenanceError -> PrepaidCardErrorType.MaintenanceError
                                AppError.InvalidUserError -> PrepaidCardErrorType.InvalidUserError
                                AppError.NetworkConnectionError -> PrepaidCardErrorType.NWConnectionError
                                AppError.UnAuthorizedError -> PrepaidCardErrorType.UnauthorizedError
                            },
                        ),
                    )
                }
                is ApiResult.ApiResultSuccess -> {
                    // State is read again after the call rather than reusing card, so changes made
                    // while waiting are kept; if the data or card is gone, nothing is published.
                    val current = stateFlow.value.data ?: return@launch
                    val attribute = current.prepaidCardAttribute ?: return@launch
                    // Each subtype is rebuilt as itself with every field copied and only
                    // isSuspended set to the requested value.
                    val item = when (attribute) {
                        is ItemDetail.Standard -> ItemDetail.Standard(
                            cardInfo = attribute.cardInfo,
                            id = attribute.id,
                            summary = attribute.summary,
                            isSuspended = checked,
                        )
                        is ItemDetail.Secondary -> ItemDetail.Secondary(
                            cardInfo = attribute.cardInfo,
                            id = attribute.id,
                            summary = attribute.summary,
                            isSuspended = checked,
                        )
                        is ItemDetail.Extra -> ItemDetail.Extra(
                            cardInfo = attribute.cardInfo,
                            id = attribute.id,
                            summary = attribute.summary,
                            isSuspended = checked,
                        )
                    }
                    stateFlow.setResult(
                        Result.Success(
                            current.copy(prepaidCardAttribute = item),
                        ),
                    )
                }
            }
        }
    }

    /**
     * This must run in a coroutine; it sets loading and then awaits the card fetch.
     */
    internal suspend fun getPrepaidCard() {
        stateFlow.setLoading(true)
        // A failure of fetchCards itself becomes InvalidLocalEncryption. On success the tutorial
        // flag comes from the repository's isReady at this moment, and converter errors pass
        // through unchanged.
        val cardResult = prepaidRepository.fetchCards().fold(
            onSuccess = { result ->
                prepaidCardInfoStateConverter.convert(result).let { state ->
                    when (state) {
                        is Result.Success -> Result.Success(state.value.copy(isShowPrepaidCardTutorial = prepaidRepository.isReady))
                        is Result.ErrorEvent -> state
                    }
                }
            },
            onFailure = {
                Result.ErrorEvent(PrepaidCardErrorType.InvalidLocalEncryption)
            },
        )
        when (cardResult) {
            is Result.ErrorEvent -> stateFlow.setResult(cardResult)
            is Result.Success -> {
                // A found card ends the load here; the payment-method check runs only when there
                // is none.
                if (cardResult.value.prepaidCardAttribute != null) {
                    stateFlow.setResult(cardResult)
                    return
                }
                // Here every specific, unknown or system error becomes the card-create system
                // error, unlike the card-fetch mapping.
                prepaidRepository.fetchPaymentMethods().fold(
                    onSuccess = { result ->
                        when (result) {
                            is ApiResult.ApiResultError -> {
                                stateFlow.setResult(
                                    Result.ErrorEvent(
                                        when (result.error) {
                                            AppError.MaintenanceError -> PrepaidCardErrorType.MaintenanceError
                                            AppError.InvalidUserError -> PrepaidCardErrorType.InvalidUserError
                                            AppError.NetworkConnectionError -> PrepaidCardErrorType.NWConnectionError
                                            AppError.UnAuthorizedError -> PrepaidCardErrorType.UnauthorizedError
                                            is AppError.SpecificError, is AppError.UnknownError, AppError.SystemError -> PrepaidCardErrorType.PrepaidCardCreateSystemError
                                        },
                                    ),
                                )
                            }
                            is ApiResult.ApiResultSuccess -> {
                                // Success publishes no state here; a Refresh result is emitted for
                                // the navigator instead.
                                emitter.emit(PrepaidCardResult.Refresh)
                            }
                        }
                    },
                    onFailure = {
                        stateFlow.setResult(Result.ErrorEvent(PrepaidCardErrorType.InvalidLocalEncryption))
                    },
                )
            }
        }
    }
}
