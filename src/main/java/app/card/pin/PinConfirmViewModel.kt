/*
 * Checks the PIN entered a second time against the one the route carries, locally first. A
 * mismatch sets data to false without any request. A match marks loading and submits the PIN for
 * the issuance on the injected dispatcher. Success records true and emits ShowPrepaidCard; failure
 * records an error event for the dialog.
 */
package app.card.pin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.prepaid.PrepaidCardAction
import app.ui.text.ErrorMessages
import app.dialog.DialogView
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ApiResult
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

/**
 * The PIN confirm screen: the PIN entered on the route's first screen (pin_code) must be entered
 * again; when both match it is set on the issuance (issuance_id). data is false after a mismatch.
 */
class PinConfirmViewModel(
    savedState: SavedStateHandle,
    private val walletApi: WalletApi,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<PrepaidCardAction> by NavigatorViewModel() {
    /**
     * Both issuance_id and pin_code are required; a missing one throws NullPointerException at
     * construction.
     */
    private val issuanceId = savedState.get<String>("issuance_id")!!
    private val pinCode = savedState.get<String>("pin_code")!!
    private val stateFlow = MutableStateFlow(UiState<Boolean, DialogView>())
    val uiState = stateFlow.asStateFlow()

    fun dismissError() = stateFlow.resetState()

    fun confirm(pin: String) {
        // Exact string equality; for example, "1243" against a stored "1234" yields false and no
        // API call.
        if (pin != pinCode) return stateFlow.setResult(Result.Success(false))
        viewModelScope.launch(dispatcher) {
            stateFlow.setLoading(true)
            when (walletApi.submitPinCode(issuanceId, pin)) {
                is ApiResult.ApiResultSuccess -> {
                    // Recorded as true before the emit, so the mismatch message is gone on
                    // success.
                    stateFlow.setResult(Result.Success(true))
                    emitter.emit(PrepaidCardAction.ShowPrepaidCard)
                }
                is ApiResult.ApiResultError -> stateFlow.setResult(Result.ErrorEvent(ErrorMessages.operationFailedWithInputMessage))
            }
        }
    }
}
