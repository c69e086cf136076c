/*
 * Implements the screen's handlers by forwarding each one to the given WithdrawViewModel. Some
 * dispatch WithdrawAction values, and some rewrite the data in its uiState through updateData.
 * nextAction and retryAction launch suspend calls in viewModelScope, so that work is cancelled
 * when the view model is cleared.
 */
package leave.prepare

import androidx.lifecycle.viewModelScope
import app.dialog.SheetAction
import app.help.HelpLink
import app.navigation.resetState
import app.navigation.updateData
import kotlinx.coroutines.launch

/**
 * 退会準備画面のアクションを実装するクラス
 */
class LeavePrepareActionsImpl(
    private val viewModel: WithdrawViewModel
) : LeavePrepareActions {
    override val expandSheet: () -> Unit
            = {
        viewModel.dispatch(
            WithdrawAction.ChromeTab(
                url = HelpLink.AvailableStores
            )
        )
    }

    override val noOpHandler
            = NoOpAction

    /**
     * The call below is the uiState extension resetState, not this class's resetState property. It
     * runs before the branch, so every sheet choice, CLOSE included, first resets the state. Only
     * CONTACT_US and BACK_TO_USE_APP go on to dispatch an action.
     */
    override val sheetAction: (SheetAction) -> Unit
            = {
        viewModel.uiState.resetState()
        when(it) {
            SheetAction.CLOSE, SheetAction.EXCHANGE -> Unit
            SheetAction.CONTACT_US -> viewModel.dispatch(WithdrawAction.ChromeTab(HelpLink.HelpAndSupport))
            SheetAction.RETRY -> Unit
            SheetAction.BACK_TO_USE_APP -> viewModel.dispatch(WithdrawAction.Up)
            else -> Unit
        }
    }

    override val nextAction: () -> Unit
            = {
        viewModel.viewModelScope.launch {
            viewModel.dispatchNext()
        }
    }

    override val retryAction: () -> Unit
            = {
        viewModel.viewModelScope.launch { viewModel.load() }
    }

    override val clearError: () -> Unit
            = {
        viewModel.uiState.updateData(
            newData = ClearErrorFunction
        )
    }

    override val dismissDialog: () -> Unit
            = {
        viewModel.dispatch(WithdrawAction.Up)
    }

    override val resetState: () -> Unit
            = {
        viewModel.uiState.updateData(
            newData = ClearDialogFlagFunction
        )
    }

    /**
     * Does nothing while uiState holds no data. Otherwise it dispatches Confirm with the current
     * amount, so an amount of 500 gives Confirm(500).
     */
    override val amountChanged: () -> Unit
            = {
        viewModel.uiState.value.data?.amount?.let {
            viewModel.dispatch(WithdrawAction.Confirm(it))
        }
    }


    /**
     * A singleton that ignores its argument; noOpHandler reuses this one instance.
     */
    object NoOpAction
            : (Any) -> Unit {
        override fun invoke(action: Any) {}
    }
}
