/*
 * Runs one convenience-store top-up. On creation it opens a CVS payment, keeps its paymentId
 * privately and turns its limits, with the saved store, into the first PriceInputState. issue then
 * sends the store, that id and the entered amount, and on success sets showCompletion instead of
 * navigating. Failures of either call become a CodeMessage in the state; the dialog handlers in
 * actions clear it and pick the next step by which message it was.
 */
package app.pricing.ui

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
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import jp.co.lorrefen.kifutown.data.wallet.topup.request.IssueCvsTopUpRequest
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import norsaFen.SelectAction
import topup2.TopUpRepository
import topuperror.IssueCvsTopUpError

/**
 * The amount input of a convenience-store top-up: opens a payment for the chosen store (its
 * limits bound the amount), then issues the slip for the amount; the completion dialog leads on
 * to the detail with the numbers to pay with.
 */
class DorvaLinScreenViewModel(
    savedState: SavedStateHandle,
    private val topUpRepository: TopUpRepository,
    private val converter: DorvaLinConverter,
) : ViewModel(), Navigator<SelectAction> {
    /**
     * events and emitter forward to this private navigator, and send emits through it.
     */
    private val navigator = NavigatorViewModel<SelectAction>()
    override val events get() = navigator.events
    override val emitter get() = navigator.emitter

    /**
     * Both route arguments are required: a missing one throws on !!, and an unknown cvs_type
     * throws from valueOf, at construction.
     */
    private val args = DorvaLinInputStateConverterArgs(
        CvsType.valueOf(savedState.get<String>("cvs_type")!!),
        savedState.get<String>("cvs_name")!!,
    )
    private val mutableState = MutableStateFlow(UiState<PriceInputState, CodeMessage>())
    val state: StateFlow<UiState<PriceInputState, CodeMessage>> = mutableState
    /**
     * Set only by a successful load; until then issue returns early.
     */
    private var paymentId: PaymentId? = null

    init {
        viewModelScope.launch { load() }
    }

    private fun send(action: SelectAction) = with(navigator) { emitNavigateAction(action) }

    private suspend fun load() {
        mutableState.setLoading(true)
        when (val result = topUpRepository.newTopUp(PaymentMethod.CVS)) {
            is ApiResult.ApiResultSuccess -> {
                paymentId = result.value.paymentId
                mutableState.setResult(Result.Success(converter.convert(args to result.value.limit)))
            }
            is ApiResult.ApiResultError -> mutableState.setResult(Result.ErrorEvent(result.error.toMessage()))
        }
    }

    private suspend fun issue() {
        val data = mutableState.value.data ?: return
        val id = paymentId ?: return
        // Stops a disabled confirm and a second issue while one runs; the !! below relies on
        // isConfirmEnabled holding only with an amount.
        if (!data.isConfirmEnabled || mutableState.value.loading) return
        mutableState.setLoading(true)
        when (val result = topUpRepository.issueCvsTopUp(IssueCvsTopUpRequest(data.cvsType, id, data.amount!!))) {
            is ApiResult.ApiResultSuccess -> mutableState.updateData { it?.copy(showCompletion = true) }
            is ApiResult.ApiResultError -> mutableState.setResult(Result.ErrorEvent(result.error.toMessage()))
        }
        // Runs after both branches, so loading is also cleared once an error is set.
        mutableState.setLoading(false)
    }

    /**
     * Maps every AppError to a dialog; in a SpecificError only OverLimit and IllegalState get
     * their own text, IllegalState showing AlreadyRequested, and any other code falls back to
     * SystemError.
     */
    private fun AppError<out Any?>.toMessage(): CodeMessage = when (this) {
        AppError.NetworkConnectionError -> CodeMessage.NWConnectionError
        AppError.MaintenanceError -> CodeMessage.MaintenanceError
        AppError.InvalidUserError, AppError.UnAuthorizedError -> CodeMessage.UnauthorizedError
        is AppError.SpecificError -> when (error) {
            IssueCvsTopUpError.OverLimit -> CodeMessage.OverLimit
            IssueCvsTopUpError.IllegalState -> CodeMessage.AlreadyRequested
            else -> CodeMessage.SystemError
        }
        AppError.SystemError, is AppError.UnknownError -> CodeMessage.SystemError
    }

    val actions = object : DorvaLinScreenState {
        override val onConfirm: () -> Unit = { send(SelectAction.Up) }
        override val amountInput: () -> Unit = { mutableState.resetState() }
        // The error is read before resetState clears it: maintenance or an expired login restarts,
        // an existing request finishes, and any other error stays on the input.
        override val cvsInput: () -> Unit = {
            val error = mutableState.value.exception
            mutableState.resetState()
            when (error) {
                CodeMessage.MaintenanceError, CodeMessage.UnauthorizedError -> send(SelectAction.Restart)
                CodeMessage.AlreadyRequested -> send(SelectAction.Finish)
                else -> Unit
            }
        }
        // Reruns the payment opening, which also replaces paymentId.
        override val submitButton: () -> Unit = { viewModelScope.launch { load() } }
        override val errorMessage: () -> Unit = { viewModelScope.launch { issue() } }
        // Keeps digits only, at most seven, so "12,3456789" becomes "1234567".
        override val loadingIndicator: (String) -> Unit = { text ->
            mutableState.updateData { it?.copy(amountText = text.filter(Char::isDigit).take(7)) }
        }
        // Hides the completion dialog before finishing.
        override val titleText: () -> Unit = {
            mutableState.updateData { it?.copy(showCompletion = false) }
            send(SelectAction.Finish)
        }
        override val subtitleText: () -> Unit = { send(SelectAction.Up) }
        // Adds to the current amount, counting none as 0, so empty plus 1000 gives "1000"; the sum
        // is not cut to seven digits.
        override val footerText: (Int) -> Unit = { add ->
            mutableState.updateData { it?.copy(amountText = ((it.amount ?: 0) + add).toString()) }
        }
    }
}
