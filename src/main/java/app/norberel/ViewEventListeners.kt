package app.norberel

import androidx.activity.c0_2
import androidx.lifecycle.viewModelScope
import api.ApiResult
import api.Result
import app.event.CardEvent
import app.image.AppError
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.setResult
import app.navigation.updateData
import issuance.IssuanceErrorKind
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Wiring is by getter only. For example, onConfirmClick navigates to Receive and onCloseClick
 * shows the confirm-cancel dialog, so check the getter before changing an action.
 */
class ViewEventListeners(viewModel: ApplyTaskViewModel) : ApplyTaskCallbacks {
    private val upAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.Up) } }

    /**
     * The card event goes out only when c0_2.G is false for the card type. It is sent before the
     * coroutine starts, so it fires even if the fetch later fails.
     */
    private val toDoListAction: () -> Unit = {
        c0_2.G(viewModel.cardType).not().also { isFromWallet -> if (isFromWallet) viewModel.cardEventSender.send(CardEvent.ToDoListOpen(viewModel.cardType)) }
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
            // Closes the dialog and shows loading in one update, so the dialog is gone before the
            // request starts.
            viewModel.uiState.update { state ->
                state.copy(loading = true, data = state.data?.copy(dialogState = ConfirmCancelType.None))
            }
            // Success leaves the flow. Any error is mapped to an ItemDetail and stored as a
            // failure result.
            viewModel.prepaidRepository.fetchLimit(viewModel.issuanceId)
                .let { apiResult ->
                    when (apiResult) {
                        is ApiResult.ApiResultSuccess -> with(viewModel) { emitNavigateAction(FlowState.FinishIssueRealCardFlow) }
                        is ApiResult.ApiResultError -> viewModel.uiState.setResult(
                            Result.failure(
                                when (val error = apiResult.error) {
                                    is AppError.SpecificError -> when (error.error) {
                                        // This when is used as a value, so every IssuanceErrorKind
                                        // must stay listed.
                                        IssuanceErrorKind.ILLEGALSTATE -> ItemDetail.IllegalState
                                        IssuanceErrorKind.NOT_FOUND -> ItemDetail.PrepaidCardIssuanceNotFound
                                    }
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
    }

    /**
     * Phone authentication and unverified address types have no action here.
     */
    private val itemClickListener: (TodoModel) -> Unit = { todoModel ->
        when (todoModel.todoType) {
            TodoType.RealCardSimpleIssue -> with(viewModel) { emitNavigateAction(FlowState.RealCardInputPersonalInfo) }
            TodoType.RealCardSettingPIN -> with(viewModel) { emitNavigateAction(FlowState.RealCardInputPinCode) }
            TodoType.RealCardUploadStepImages ->
                viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
                    // Runs on the IO dispatcher. Repeated taps are dropped by the loading check
                    // inside issueCard.
                    viewModel.issueCard()
                }
            TodoType.PhoneAuthentication -> Defaults.emptyAction
            TodoType.UnVerifyAddress -> Defaults.emptyAction
        }
    }

    private val confirmCancelDismissAction: () -> Unit = {
        viewModel.uiState.updateData(NoneMapper)
    }

    private val confirmClickAction: () -> Unit = {
        c0_2.G(viewModel.cardType).not().also { isFromWallet -> if (isFromWallet) viewModel.cardEventSender.send(CardEvent.ConfirmClick(viewModel.cardType)) }
        viewModel.uiState.updateData(ConfirmCancelMapper)
    }

    /**
     * Only ordinals 0 to 6 are handled. Any later ordinal just resets the state, and reordering
     * ItemDetail changes which navigation each error triggers.
     */
    private val confirmCancelDialogListener: (ItemDetail) -> Unit = { errorCode ->
        viewModel.uiState.resetState()
        // Error codes are matched by their declaration position
        when (errorCode.ordinal) {
            0, 1, 4 -> Defaults.emptyAction
            2 -> with(viewModel) { emitNavigateAction(FlowState.ResetApp) }
            3 -> with(viewModel) { emitNavigateAction(FlowState.RestartApp) }
            5, 6 -> with(viewModel) { emitNavigateAction(FlowState.WalletHome) }
        }
    }

    private val applyStartListener: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) { viewModel.prepaidRepository.applyCard(viewModel.issuanceId) }
    }

    /**
     * This has no declared type. The trailing Unit makes the inferred type () -> Unit, which
     * onDismissDialog requires.
     */
    private val applyResultAction = {
        if (c0_2.G(viewModel.cardType)) Unit else viewModel.cardEventSender.send(CardEvent.ApplyResult(viewModel.cardType))
        when (viewModel.cardType) {
            IssuableRealCardDTO.LITE -> FlowState.RealCardConfirmApply
            IssuableRealCardDTO.PLUS -> FlowState.RealCardKYCUploadStep
            // An UNKNOWN card type navigates nowhere, though the card event may still be sent.
            IssuableRealCardDTO.UNKNOWN -> null
        }?.let { with(viewModel) { emitNavigateAction(it) } }
        Unit
    }

    private val cancelAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.Receive) } }
    private val topUpCreditCardAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.TopUpCreditCard) } }
    private val topUpSevenBankAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.TopUpSevenBank) } }
    private val dorvaLinAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.DorvaLin) } }

    /**
     * Ignores the ItemDetail it receives, so onFeeClick has no effect.
     */
    object StateMapper : (ItemDetail) -> Unit {
        override fun invoke(p1: ItemDetail) = Unit
    }

    override val onTodoClick: (ItemDetail) -> Unit
        get() = confirmCancelDialogListener

    override val onBackClick: () -> Unit
        get() = upAction

    override val onDismissDialog: () -> Unit
        get() = applyResultAction

    override val onOpenHelp: () -> Unit
        get() = toDoListAction

    override val onOpenTerms: () -> Unit
        get() = dorvaLinAction

    override val onRetryClick: () -> Unit
        get() = topUpSevenBankAction

    override val onCancelClick: () -> Unit
        get() = topUpCreditCardAction

    override val onConfirmClick: () -> Unit
        get() = cancelAction

    override val onCloseClick: () -> Unit
        get() = confirmClickAction

    override val onNextClick: () -> Unit
        get() = applyStartListener

    override val onFeeClick: (ItemDetail) -> Unit
        get() = StateMapper

    override val onOpenGuide: () -> Unit
        get() = confirmCancelDismissAction

    override val onSelectTodo: (TodoModel) -> Unit
        get() = itemClickListener
}
