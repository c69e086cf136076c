/*
 * Implements ApplyTaskCallbacks by binding each UI callback to a private lambda that works on the
 * captured ApplyTaskViewModel. Some lambdas only emit a FlowState navigation. Others send a
 * CardEvent, update uiState, or launch a WalletApi request on dispatcherIO in viewModelScope and
 * turn an ApiResultError into an ItemDetail error event. The lambdas read the view model's fields
 * only when they are invoked, not during construction. Each callback's name does not show its
 * action, so check the getter before rewiring one.
 */
package app.norberel

import java.util.Objects as c0_2
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.result.Result
import app.navigation.emitNavigateAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO
import app.event.CardEvent
import app.image.AppError
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.setResult
import app.navigation.updateData
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewEventListeners(viewModel: ApplyTaskViewModel) : ApplyTaskCallbacks {
    private val upAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.Up) } }

    private val toDoListAction: () -> Unit = {
        c0_2.isNull(viewModel.cardType).not().also { isFromWallet -> if (isFromWallet) viewModel.cardEventSender.sendEvent(CardEvent.ToDoListOpen(viewModel.cardType)) }
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
            // This sets loading and closes any confirm-cancel dialog in one atomic update. When
            // data is null it stays null and only loading changes.
            viewModel.uiState.update { state ->
                state.copy(loading = true, data = state.data?.copy(dialogState = ConfirmCancelType.None))
            }
            // On success this navigates away without touching uiState. Only an error writes a
            // result.
            viewModel.prepaidRepository.fetchLimit(viewModel.issuanceId.id)
                .let { apiResult ->
                    when (apiResult) {
                        is ApiResult.ApiResultSuccess -> with(viewModel) { emitNavigateAction(FlowState.FinishIssueRealCardFlow) }
                        is ApiResult.ApiResultError -> viewModel.uiState.setResult(
                            Result.ErrorEvent(
                                when (apiResult.error) {
                                    is AppError.SpecificError -> ItemDetail.IllegalState
                                    // SpecificError becomes IllegalState, and UnknownError and
                                    // SystemError both become SystemError. All three WalletApi
                                    // calls here and in issueCard use this same mapping.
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

    private val itemClickListener: (TodoModel) -> Unit = { todoModel ->
        when (todoModel.todoType) {
            ToDoTypeDTO.PERSONAL_INFO -> with(viewModel) { emitNavigateAction(FlowState.RealCardInputPersonalInfo) }
            ToDoTypeDTO.PIN -> with(viewModel) { emitNavigateAction(FlowState.RealCardInputPinCode) }
            // KYC delegates to issueCard, so its mutex and loading check also apply when the item
            // is tapped repeatedly.
            ToDoTypeDTO.KYC ->
                viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
                    viewModel.issueCard()
                }
            // FEE and UNKNOWN only evaluate Defaults.emptyAction and start no navigation or
            // request.
            ToDoTypeDTO.FEE -> Defaults.emptyAction
            ToDoTypeDTO.UNKNOWN -> Defaults.emptyAction
        }
    }

    private val confirmCancelDismissAction: () -> Unit = {
        viewModel.uiState.updateData(NoneMapper)
    }

    private val confirmClickAction: () -> Unit = {
        c0_2.isNull(viewModel.cardType).not().also { isFromWallet -> if (isFromWallet) viewModel.cardEventSender.sendEvent(CardEvent.ConfirmClick(viewModel.cardType)) }
        viewModel.uiState.updateData(ConfirmCancelMapper)
    }

    /**
     * State is reset before the navigation is chosen, so the error is cleared even when no
     * navigation follows.
     */
    private val confirmCancelDialogListener: (ItemDetail) -> Unit = { errorCode ->
        viewModel.uiState.resetState()
        // Error codes are matched by their declaration position
        when (errorCode.ordinal) {
            // Ordinals 0, 1 and 4 only clear the state. An ordinal outside 0 to 6 matches no
            // branch, and inserting or reordering ItemDetail constants changes which navigation
            // each error gets.
            0, 1, 4 -> Defaults.emptyAction
            2 -> with(viewModel) { emitNavigateAction(FlowState.ResetApp) }
            3 -> with(viewModel) { emitNavigateAction(FlowState.RestartApp) }
            5, 6 -> with(viewModel) { emitNavigateAction(FlowState.WalletHome) }
        }
    }

    private val applyStartListener: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
            // The request runs without setting loading. On success uiState is left unchanged, and
            // only an error is stored.
            val apiResult = viewModel.prepaidRepository.submitPersonalInfo(viewModel.issuanceId.id)
            if (apiResult is ApiResult.ApiResultError) {
                viewModel.uiState.setResult(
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

    /**
     * The trailing Unit makes this lambda return Unit, because the ?.let chain evaluates to a
     * nullable value.
     */
    private val applyResultAction = {
        if (c0_2.isNull(viewModel.cardType)) Unit else viewModel.cardEventSender.sendEvent(CardEvent.ApplyResult(viewModel.cardType))
        when (viewModel.cardType) {
            IssuableRealCardDTO.LITE -> FlowState.RealCardConfirmApply
            // LITE goes to the apply confirmation and PLUS to the KYC upload step. UNKNOWN gives
            // null, and no navigation is emitted.
            IssuableRealCardDTO.PLUS -> FlowState.RealCardKYCUploadStep
            IssuableRealCardDTO.UNKNOWN -> null
        }?.let { with(viewModel) { emitNavigateAction(it) } }
        Unit
    }

    private val cancelAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.Receive) } }
    private val topUpCreditCardAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.TopUpCreditCard) } }
    private val topUpSevenBankAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.TopUpSevenBank) } }
    private val dorvaLinAction: () -> Unit = { with(viewModel) { emitNavigateAction(FlowState.DorvaLin) } }

    /**
     * Ignores its argument, so onFeeClick does nothing.
     */
    object StateMapper : (ItemDetail) -> Unit {
        override fun invoke(p1: ItemDetail) = Unit
    }

    /**
     * onTodoClick handles error dialogs through confirmCancelDialogListener.
     */
    override val onTodoClick: (ItemDetail) -> Unit
        get() = confirmCancelDialogListener

    override val onBackClick: () -> Unit
        get() = upAction

    /**
     * onDismissDialog starts the submitPersonalInfo request.
     */
    override val onDismissDialog: () -> Unit
        get() = applyStartListener

    override val onOpenHelp: () -> Unit
        get() = toDoListAction

    override val onOpenTerms: () -> Unit
        get() = dorvaLinAction

    override val onRetryClick: () -> Unit
        get() = topUpSevenBankAction

    override val onCancelClick: () -> Unit
        get() = topUpCreditCardAction

    /**
     * onConfirmClick navigates to FlowState.Receive.
     */
    override val onConfirmClick: () -> Unit
        get() = cancelAction

    /**
     * onCloseClick sends ConfirmClick and opens the confirm-cancel dialog.
     */
    override val onCloseClick: () -> Unit
        get() = confirmClickAction

    override val onNextClick: () -> Unit
        get() = applyResultAction

    override val onFeeClick: (ItemDetail) -> Unit
        get() = StateMapper

    /**
     * onOpenGuide closes the confirm-cancel dialog through NoneMapper.
     */
    override val onOpenGuide: () -> Unit
        get() = confirmCancelDismissAction

    override val onSelectTodo: (TodoModel) -> Unit
        get() = itemClickListener
}
