/*
 * Drives the Seven Bank ATM waiting screen through a UiState flow that starts in loading and a
 * navigator that sends actions. newTopUp stores the opened payment's id, and linkSessionSevenBank
 * needs that id, so newTopUp must complete first. On success, linkSessionSevenBank puts the
 * company-code dialog in the state. Both calls turn API errors into CodeListEntry dialogs through
 * toEntry. The callbacks object hands out a few shared lambdas: confirm closing, clear the dialog,
 * go up, or handle an error by resetting the state and then restarting or going up.
 */
package app.topup.sevenbank2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import topup2.TopUpRepository
import topuperror.LinkSessionSevenBankError

/**
 * The Seven Bank ATM waiting screen: opens a payment, links the ATM's session (read from its QR
 * code) to it, then shows the company code to enter at the ATM. The deposit made there tops up
 * the balance on the server's side.
 */
class TopUpSevenBankWaitingViewModel(
    val savedStateHandle: SavedStateHandle,
    private val topUpRepository: TopUpRepository,
) : ViewModel(), Navigator<TopUpWaitingAction> {
    /**
     * Navigation is delegated by hand to this NavigatorViewModel. events and emitter forward to
     * it, so the screen collects the same stream that send writes to.
     */
    private val navigator = NavigatorViewModel<TopUpWaitingAction>()
    override val events get() = navigator.events
    override val emitter get() = navigator.emitter

    /**
     * Starts in loading. linkSessionSevenBank is the only method here that sets loading back to
     * false.
     */
    private val mutableState = MutableStateFlow(UiState<TopUpSevenBankWaitingState, CodeListEntry>(loading = true))
    val state: StateFlow<UiState<TopUpSevenBankWaitingState, CodeListEntry>> = mutableState

    /**
     * Null until newTopUp succeeds. While it is null, linkSessionSevenBank returns at once without
     * touching the state, loading included.
     */
    private var paymentId: String? = null

    init {
        viewModelScope.launch { SessionInitCoroutine(this@TopUpSevenBankWaitingViewModel).run() }
    }

    private fun send(action: TopUpWaitingAction) = with(navigator) { emitNavigateAction(action) }

    /** Opens the payment the ATM's deposit will go to. */
    suspend fun newTopUp() {
        when (val result = topUpRepository.newTopUp(PaymentMethod.SEVEN_BANK)) {
            is ApiResult.ApiResultSuccess -> paymentId = result.value.paymentId.id
            is ApiResult.ApiResultError -> mutableState.setResult(Result.ErrorEvent(result.error.toEntry()))
        }
    }

    /** Links the ATM's session to the opened payment; on success the company-code dialog shows. */
    suspend fun linkSessionSevenBank(sessionId: String) {
        val id = paymentId ?: return
        when (val result = topUpRepository.linkSessionSevenBank(id, sessionId)) {
            is ApiResult.ApiResultSuccess ->
                mutableState.setResult(Result.Success(TopUpSevenBankWaitingState(TopUpSevenBankDialog.CompanyCode)))
            is ApiResult.ApiResultError -> mutableState.setResult(Result.ErrorEvent(result.error.toEntry()))
        }
        // Runs after either branch has set its result.
        mutableState.setLoading(false)
    }

    /**
     * Invalid user and unauthorized both become UnauthorizedError, which onError answers with a
     * restart. A specific error becomes SessionError only when it wraps LinkSessionSevenBankError;
     * any other specific error is a SystemError.
     */
    private fun AppError<out Any?>.toEntry(): CodeListEntry = when (this) {
        AppError.NetworkConnectionError -> CodeListEntry.NWConnectionError
        AppError.MaintenanceError -> CodeListEntry.MaintenanceError
        AppError.InvalidUserError, AppError.UnAuthorizedError -> CodeListEntry.UnauthorizedError
        is AppError.SpecificError -> if (error is LinkSessionSevenBankError) CodeListEntry.SessionError else CodeListEntry.SystemError
        AppError.SystemError, is AppError.UnknownError -> CodeListEntry.SystemError
    }

    private val confirmClose: () -> Unit = { mutableState.updateData(ConfirmCloseMapper) }
    private val clearDialog: () -> Unit = { mutableState.updateData { it?.copy(topUpSevenBankDialog = null) } }
    private val end: () -> Unit = { send(TopUpWaitingAction.UpAction) }
    private val onError: (CodeListEntry) -> Unit = {
        mutableState.resetState()
        when (it) {
            // Maintenance and unauthorized errors restart. Any other entry, SessionError for
            // example, only goes up one screen.
            CodeListEntry.MaintenanceError, CodeListEntry.UnauthorizedError -> send(TopUpWaitingAction.RestartAction)
            else -> send(TopUpWaitingAction.UpAction)
        }
    }

    val callbacks = object : TopUpSevenBankWaitingCallbacks {
        override fun onDismiss() = confirmClose
        override fun onConfirm() = onError
        override fun onSelect() = onError
        override fun onReset(): () -> Unit = { mutableState.resetState() }
        override fun onRestart() = confirmClose
        override fun onUp() = clearDialog
        override fun onContinue() = clearDialog
        override fun onRetry() = end
    }
}
