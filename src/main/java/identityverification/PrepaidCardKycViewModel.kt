/*
 * Backs an identity-verification screen for a prepaid card issuance. On creation it loads the
 * wallet config and the user's personal info and converts them into the screen state. After that,
 * loadPrepaidCard, requestKycUrl and checkKycStatus each call the wallet API and map any failure
 * to a screen error, which is stored in the shared state. A success in those three calls is not
 * stored; it is turned into a navigation action emitted through sendAction. Screens observe
 * uiState, while the loading flag in _state gates loadPrepaidCard.
 */
package identityverification

import event.EventHelper as EventTracker
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceStatusDTO
import app.config.ConfigRepository
import app.image.AppError
import walleterror.CardInfoErrorCode as IssuanceError
import walleterror.KycUrlErrorCode as KycError
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import wallet.prepaid.WalletApi
import app.result.ApiResult
import app.result.Result
import app.navigation.emitNavigateAction
import identityverification.PrepaidKycError as KycScreenError
import app.result.toResult

class PrepaidCardKycViewModel(
    savedStateHandle: SavedStateHandle,
    private val prepaidRepository: WalletApi,
    private val configRepository: ConfigRepository,
    val eventTracker: EventTracker,
    private val mapper: KycUploadingConverter,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<KycAction> by NavigatorViewModel() {
    /**
     * The saved state must hold "issuance_id"; if it is missing, the !! throws while the view
     * model is being constructed.
     */
    val issuanceId = PrepaidCardIssuanceId(savedStateHandle.get<String>("issuance_id")!!)
    /**
     * Holds the loading flag, the converted screen data and any mapped error; uiState exposes it
     * read-only.
     */
    val _state: MutableStateFlow<UiState<KYCUploadingState, KycScreenError>> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState<KYCUploadingState, KycScreenError>> = _state.asStateFlow()

    init {
        // loadWalletConfig sets loading before its requests, so a loadPrepaidCard call made while
        // this initial load runs is dropped by its loading guard.
        viewModelScope.launch(ioDispatcher) { loadWalletConfig() }
    }

    val statusListener = ViewEventListeners(this)

    suspend fun loadPrepaidCard() {
        // Ignored while a request is already in progress
        if (_state.value.loading) return
        // Marking loading before the fetch makes repeated calls return early while this one is
        // pending.
        _state.setLoading(true)
        val result = prepaidRepository.fetchCardInfo(issuanceId.id).toResult()
        val s = when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (val error = result.error) {
                    is AppError.SpecificError -> {
                        // Both card-info error codes map one-to-one onto screen errors of the same
                        // name.
                        when (error.error) {
                            IssuanceError.PrepaidCardIssuanceNotFound -> KycScreenError.PrepaidCardIssuanceNotFound
                            IssuanceError.IllegalState -> KycScreenError.IllegalState
                        }
                    }
                    is AppError.UnknownError, AppError.SystemError -> KycScreenError.SystemError
                    AppError.InvalidUserError -> KycScreenError.InvalidUserError
                    AppError.MaintenanceError -> KycScreenError.MaintenanceError
                    AppError.NetworkConnectionError -> KycScreenError.NWConnectionError
                    AppError.UnAuthorizedError -> KycScreenError.UnauthorizedError
                }
            )
        }
        // The fetched card info itself is not kept; a success only moves the flow on to ApplyTask.
        if (s is Result.Success) {
            sendAction(KycAction.ApplyTask)
        } else if (s is Result.ErrorEvent) {
            _state.setResult(s)
        }
    }

    /**
     * Needs screen data with a selected KYC document; before the config load fills that in, the
     * call does nothing.
     */
    suspend fun requestKycUrl() {
        // Nothing to request until a KYC document type has been selected
        val kycDocType =
            _state.value.data?.selectedKycDocument?.docType ?: return
        val result = prepaidRepository
            .fetchKycUrl(issuanceId.id, kycDocType)
            .toResult()
        val s = when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    when (val error = result.error) {
                        is AppError.SpecificError -> {
                            when (error.error) {
                                KycError.PrepaidCardIssuanceNotFound -> KycScreenError.PrepaidCardIssuanceNotFound
                                KycError.IllegalState -> KycScreenError.IllegalState
                            }
                        }
                        is AppError.UnknownError,
                        AppError.SystemError,
                        -> KycScreenError.SystemError
                        AppError.InvalidUserError -> KycScreenError.InvalidUserError
                        AppError.MaintenanceError -> KycScreenError.MaintenanceError
                        AppError.NetworkConnectionError -> KycScreenError.NWConnectionError
                        AppError.UnAuthorizedError -> KycScreenError.UnauthorizedError
                    }
                )
            }
        }
        if (s is Result.Success) {
            // The returned KYC URL is parsed into a Uri and handed to the browser-launch action,
            // for example to open the provider's upload page.
            sendAction(KycAction.LaunchBrowser(Uri.parse(s.value.kycUrl)))
        } else if (s is Result.ErrorEvent) {
            _state.setResult(s)
        }
    }

    suspend fun loadWalletConfig() {
        _state.setLoading(true)
        // Any config result other than ApiResultSuccess becomes null here instead of an error, and
        // the mapper receives that null.
        val config = (configRepository.loadConfig() as? ApiResult.ApiResultSuccess)?.value?.wallet
        val personInfoResult = prepaidRepository.fetchPersonalInfo(issuanceId.id)
        // The personal-info result is passed unconverted, paired with the possibly null wallet
        // config, so the mapper decides both the data and any error.
        val result = mapper.convert(config to personInfoResult)
        _state.setResult(result)
    }

    /**
     * Has no loading guard and does not set loading, so it can run alongside the other requests.
     */
    suspend fun checkKycStatus() {
        val result = prepaidRepository.fetchCardStatus().toResult()
        val s = when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    when (result.error) {
                        is AppError.SpecificError<*>,
                        is AppError.UnknownError,
                        AppError.SystemError,
                        -> KycScreenError.SystemError
                        AppError.InvalidUserError -> KycScreenError.InvalidUserError
                        AppError.MaintenanceError -> KycScreenError.MaintenanceError
                        AppError.NetworkConnectionError -> KycScreenError.NWConnectionError
                        AppError.UnAuthorizedError -> KycScreenError.UnauthorizedError
                    }
                )
            }
        }
        if (s is Result.Success) {
            // Only the APPLIED status triggers navigation; any other status, or a missing
            // issuance, leaves state and navigation unchanged.
            if (s.value.prepaidCardIssuance?.status == PrepaidCardIssuanceStatusDTO.APPLIED) {
                sendAction(KycAction.RealCardConfirmApply)
            }
        } else if (s is Result.ErrorEvent) {
            _state.setResult(s)
        }
    }

    /**
     * The single route by which every method here emits a navigation action.
     */
    fun sendAction(action: KycAction) {
        emitNavigateAction(action)
    }
}
