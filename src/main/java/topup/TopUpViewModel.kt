/*
 * Drives a credit-card top-up screen. It keeps a UiState flow of input data, loading flag and
 * error, and exposes the screen's callbacks through TopUpActions. Each callback either edits the
 * state through updater objects, emits a navigation action through the delegated Navigator, or
 * launches a suspend call in viewModelScope. Those calls send a repository request, convert the
 * ApiResult into a Result with a matching mapper, and write the outcome to the state. createTopUp
 * stores paymentId, which executeCreditCardTopUp and loadCreditCardTopUp need. topUpCard must be
 * assigned before any request that reads it.
 */
package topup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import topup2.TopUpRepository

/**
 * Each converter or mapper serves one repository call: newTopUpConverter for newTopUp,
 * creditCardMapper for executeCreditCardTopUp, getCardMapper for getCreditCardTopUp and
 * submitMapper for deleteCard. Navigation is delegated to NavigatorViewModel.
 */
internal class TopUpViewModel(
    private val repository: TopUpRepository,
    private val newTopUpConverter: TopUpInputConverter,
    private val creditCardMapper: TopUpDetailedErrorMapper,
    private val getCardMapper: TopUpErrorConverter,
    private val submitMapper: TopUpErrorMapper,
) : ViewModel(), Navigator<TopUpInputAction> by NavigatorViewModel() {

    /**
     * Only this class writes the state, through setLoading, setResult, updateData, resetState and
     * one direct update; data can be null, which several methods check.
     */
    private val uiState = MutableStateFlow(UiState<TopUpCreditCardInputState, TopUpError>())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Built once per ViewModel; as an inner class its lambdas reach this instance's state and
     * methods.
     */
    val actionHandlers = TopUpActions()


    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so submitTopUp,
     * executeCreditCardTopUp and createTopUp depend on it being set first.
     */
    lateinit var topUpCard: TopUpCardDTO

    /**
     * A member extension with this ViewModel as receiver; it forwards the action to the navigator.
     */
    fun TopUpViewModel.dispatch(action: TopUpInputAction) {
        emitNavigateAction(action)
    }

    // Keeps only the digits of the input and ignores amounts longer than six digits.
    fun updateAmount(value: String) {
        // Commas are removed first, so "1,000" becomes "1000"; the loop then drops any remaining
        // non-digit.
        val digitIndexes = value.replace(",", "")
        val parsedAmount = buildString {
            for (c in digitIndexes) {
                if (c.isDigit()) {
                    append(c)
                }
            }
        }
        // The length counts leading zeros, so "0000001" is rejected even though its value is
        // small.
        if (parsedAmount.length > 6) return

        uiState.updateData(AmountUpdater(parsedAmount))
    }

    private suspend fun submitTopUp() {
        val currentState = uiState.value
        // A request already in flight makes this return without touching the state.
        if (currentState.loading) return
        uiState.setLoading(true)

        // Passes the whole topUpCardId, whereas the charge request sends its id field.
        val result = repository.deleteCard(topUpCardId = topUpCard.topUpCardId)
            .let { submitMapper.convert(it) }

        when (result) {
            is Result.Success -> {
                dispatch(TopUpInputAction.RestartTopUpEntrance)
            }

            is Result.ErrorEvent -> {
                uiState.setResult(result)
            }
        }
    }

    /**
     * Stays null until createTopUp gets a successful response; while null, executeCreditCardTopUp
     * and loadCreditCardTopUp return without doing anything.
     */
    var paymentId: String? = null

    /**
     * Set to true when a charge comes back Failed; onDeleteConfirm reads it to choose
     * SubmitNotAllowed over a delete.
     */
    var submitting = false

    private suspend fun executeCreditCardTopUp() {
        // All three early returns happen before setLoading, so a skipped call leaves the state as
        // it was.
        val paymentId = paymentId ?: return

        val state = uiState.value.data ?: return

        if (uiState.value.loading) {
            return
        }
        uiState.setLoading(true)


        val result = repository.executeCreditCardTopUp(
            paymentId = paymentId,
            topUpCardId = topUpCard.topUpCardId.id,
            value = state.inputAmount
        ).let { creditCardMapper.convert(it) }

        when (result) {
            is Result.Success -> {
                // A successful response still branches on the payment status.
                when (result.value.status) {
                    ExecutionPaymentStatus.Completed -> {
                        uiState.updateData(CompleteTopUpUpdater)
                    }

                    ExecutionPaymentStatus.Failed -> {
                        submitting = true
                        // A Failed status opens the TDS flow with the URL from the response.
                        dispatch(TopUpInputAction.OpenTds(result.value.url))
                    }

                    ExecutionPaymentStatus.Error -> {
                        // An Error status is shown as a system error.
                        uiState.setResult(Result.ErrorEvent(TopUpError.CreditCardSystemError))
                    }
                }
            }

            is Result.ErrorEvent -> {
                uiState.setResult(result)
            }
        }
        // Runs after every branch, so the loading flag is cleared on both success and error.
        uiState.setLoading(false)
    }

    suspend fun loadCreditCardTopUp() {
        val paymentId = paymentId ?: return
        val currentState = uiState.value
        if (currentState.loading) {
            return
        }
        uiState.setLoading(true)


        val result = repository.getCreditCardTopUp(paymentId = paymentId)
            .let { getCardMapper.convert(it) }

        when (result) {
            is Result.Success -> {
                when (result.value.creditCardTopUp.status) {
                    PaymentStatus.Completed -> {
                        // One update clears loading and moves the dialog step to CompleteTopUp;
                        // when data is null it stays null.
                        uiState.update {
                            it.copy(
                                loading = false,
                                data = it.data?.copy(
                                    topUpCreditCardInputDialog = TopUpStep.CompleteTopUp
                                )
                            )
                        }
                    }

                    // These three statuses all show the same system error as an ErrorEvent.
                    PaymentStatus.Pending,
                    PaymentStatus.CvcMismatch,
                    PaymentStatus.Expired,
                    -> {
                        uiState.setResult(Result.ErrorEvent(TopUpError.CreditCardSystemError))
                    }
                }
            }

            is Result.ErrorEvent -> {
                uiState.setResult(result)
            }
        }
    }

    suspend fun createTopUp() {
        if (uiState.value.loading) {
            return
        }
        uiState.setLoading(true)
        // Captured before the request; it is 0 when there is no data yet.
        val amount = uiState.value.data?.inputAmount ?: 0

        val result = repository.newTopUp(PaymentMethod.CREDIT_CARD)
        // paymentId is taken from the raw response, so it is stored even if the converter later
        // returns an error.
        val unwrapped = (result as? ApiResult.ApiResultSuccess)?.value
        if (unwrapped != null) {
            paymentId = unwrapped.paymentId.id
        }
        val uiResult = newTopUpConverter.convert(Pair(result, topUpCard))


        // On success the converted state gets the amount entered before the request, so the input
        // survives the reload.
        val finishResult = when (uiResult) {
            is Result.Success -> {
                Result.Success(
                    uiResult.value.copy(
                        inputAmount = amount
                    )
                )
            }

            is Result.ErrorEvent -> {
                uiResult
            }
        }
        uiState.setResult(finishResult)
    }

    inner class TopUpActions : TopUpInputCallbacks {
        override val onBack: () -> Unit = {
            dispatch(TopUpInputAction.Up)
        }
        override val amountChanged: (String) -> Unit = {
            updateAmount(it)
        }
        override val onClose: () -> Unit = {
            dispatch(TopUpInputAction.Up)
        }
        /**
         * Whether a top-up is in flight decides between running the delete request and marking the
         * state as SubmitNotAllowed. CodeViewModel is applied in both cases.
         */
        override val onDeleteConfirm: () -> Unit = {
            uiState.updateData(CodeViewModel)
            if (!submitting) {
                // Launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
                viewModelScope.launch {
                    this@TopUpViewModel.submitTopUp()
                }
            } else {
                uiState.updateData(SubmitNotAllowed)
            }

        }
        override val onAmountInput: () -> Unit = {
            dispatch(TopUpInputAction.Up)
        }

        /**
         * Starts a new top-up, which also fills paymentId for the later charge.
         */
        override val onCardAdd: () -> Unit = {
            viewModelScope.launch {
                createTopUp()
            }
        }

        /**
         * Resets the data with CodeState before navigating to ReIssue.
         */
        override val onCancel: () -> Unit = {
            uiState.updateData(CodeState)
            dispatch(TopUpInputAction.ReIssue)
        }

        override val dismissError: () -> Unit = {
            uiState.updateData(DismissErrorUpdater)
        }

        override val onNotice: () -> Unit = {
            uiState.updateData(ShowLoadingUpdater)
        }

        /**
         * The sum goes through updateAmount, so its digit limit applies: 999990 + 20 gives
         * 1000010, seven digits, and the amount stays unchanged.
         */
        override val onDeleteCancel: (Int) -> Unit = {
            val currentInputAmount = uiState.value.data?.inputAmount

            if (currentInputAmount != null) {
                val sum = currentInputAmount + it
                updateAmount(sum.toString())
            }

        }

        // Clears the cached data and then runs the same flow as closing.
        override val onChargeCancel: () -> Unit = {
            uiState.updateData(RefreshUpdater)
            onClose()
        }

        override val onDismiss: () -> Unit = {
            uiState.updateData(
                HideDialogUpdater
            )

        }

        override val onTopUp: () -> Unit = {
            uiState.updateData(ClearErrorUpdater)
        }

        /**
         * The charge needs paymentId from an earlier createTopUp; without it the call does
         * nothing.
         */
        override val onChargeConfirm: () -> Unit = {
            viewModelScope.launch {
                this@TopUpViewModel.executeCreditCardTopUp()
            }
        }

        /**
         * The action depends on which error dialog is showing.
         */
        override val onDeleteCard: (TopUpError) -> Unit = { currentDialog ->
            when (currentDialog) {
                TopUpError.CreditCardRetryable,
                TopUpError.CreditCardAmountMismatch,
                TopUpError.CreditCardVerificationFailed,
                TopUpError.CreditCardsTokenError,
                TopUpError.CreditCardSystemError,
                TopUpError.CreditCardOtherError,
                TopUpError.CreditCardAlreadyPaid,
                TopUpError.CreditCardAlreadyVoided,
                TopUpError.CreditCardRefunded,
                TopUpError.RemoveError,
                    -> {
                    // These card errors query the payment status again, which needs paymentId.
                    viewModelScope.launch {
                        loadCreditCardTopUp()
                    }
                }

                TopUpError.RefreshTopUpEntrance -> {
                    dispatch(TopUpInputAction.Up)
                }

                // These two errors reset the whole state, the same result as the fallback branch.
                TopUpError.CreditCardError,
                TopUpError.CreditardRefreshed -> {
                    uiState.resetState()
                }

                TopUpError.FullScreenError -> {
                    dispatch(TopUpInputAction.Reset)
                }

                TopUpError.FullScreenFetchCreditCardsError -> {
                    dispatch(TopUpInputAction.Restart)
                }

                else -> uiState.resetState()
            }
        }
    }

}
