/*
 * Reads the issuance ID and card type from the saved navigation arguments, keeps screen state in a
 * MutableStateFlow, and runs the card-detail request behind a loading guard. issueCard marks the
 * state as loading and calls fetchCardDetail. On success it navigates to the HelpLink for the card
 * type, and on failure it stores a mapped error event. ViewEventListeners gets this view model and
 * drives the same state, requests and navigation from UI callbacks.
 */
package app.norberel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.result.Result
import event.EventHelper as CardEventSender
import app.help.HelpLink
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.emitNavigateAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.coroutines.CoroutineDispatcher
import app.navigation.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import wallet.prepaid.WalletApi

class ApplyTaskViewModel(
    savedStateHandle: SavedStateHandle,
    val prepaidRepository: WalletApi,
    val cardEventSender: CardEventSender,
    val cardEventProvider: ApplyTaskConverter,
    val dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<FlowState> by NavigatorViewModel<FlowState>() {
    /**
     * The !! makes construction throw if the saved state has no "issuance_id" entry.
     */
    val issuanceId = savedStateHandle.get<String>("issuance_id")!!.let(::PrepaidCardIssuanceId)
    /**
     * A name that valueOf does not recognize becomes UNKNOWN instead of throwing, but a missing
     * "card_type" entry still throws through !!.
     */
    val cardType: IssuableRealCardDTO = savedStateHandle.get<String>("card_type")!!.let { typeName ->
        try {
            IssuableRealCardDTO.valueOf(typeName)
        } catch (e: Exception) {
            IssuableRealCardDTO.UNKNOWN
        }
    }

    val uiState = MutableStateFlow(UiState<ApplyTaskState, ItemDetail>())

    val uiStateFlow = uiState.asStateFlow()

    private val issueMutex = Mutex()

    suspend fun issueCard() {
        // tryLock fails while another caller holds the lock, so an overlapping call returns at
        // once instead of waiting. The lock covers only the loading check and set, so two calls
        // cannot both pass the check and start the request.
        if (!issueMutex.tryLock()) return
        try {
            if (uiState.value.loading) return
            uiState.setLoading(true)
        } finally {
            issueMutex.unlock()
        }
        prepaidRepository.fetchCardDetail(issuanceId.id)
            .let { apiResult ->
                when (apiResult) {
                    is ApiResult.ApiResultSuccess -> when (cardType) {
                        IssuableRealCardDTO.LITE -> HelpLink.RealCardLiteDescription
                        IssuableRealCardDTO.PLUS -> HelpLink.RealCardPlusDescription
                        // UNKNOWN gives null, so the elvis branch only clears loading and emits no
                        // navigation.
                        IssuableRealCardDTO.UNKNOWN -> null
                    }?.also {
                        uiState.setLoading(false)
                        emitNavigateAction(FlowState.ChromeTab(it))
                    } ?: uiState.setLoading(false)
                    is ApiResult.ApiResultError ->
                        uiState.setResult(
                            Result.ErrorEvent(
                                when (apiResult.error) {
                                    is AppError.SpecificError -> ItemDetail.IllegalState
                                    AppError.UnAuthorizedError -> ItemDetail.UnauthorizedError
                                    AppError.InvalidUserError -> ItemDetail.InvalidUserError
                                    AppError.NetworkConnectionError -> ItemDetail.NWConnectionError
                                    AppError.MaintenanceError -> ItemDetail.MaintenanceError
                                    is AppError.UnknownError, AppError.SystemError -> ItemDetail.SystemError
                                }
                            )
                        )
                }
            }
    }

    val viewEventListeners = ViewEventListeners(this)
}
