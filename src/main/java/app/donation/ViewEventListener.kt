/*
 * Binds each DonationInputCallbacks entry to a DonationInputViewModel action. Suspending actions
 * are launched in the view model's viewModelScope, tying them to its lifetime. rangeSheet resets
 * the UI state and then picks a navigation outcome from the error code.
 */
package app.donation

import androidx.lifecycle.viewModelScope
import app.navigation.Defaults
import app.navigation.resetState
import kotlinx.coroutines.launch

class ViewEventListener(
    private val viewModel: DonationInputViewModel
) : DonationInputCallbacks {
    /**
     * Dispatches Up; rangeSheet reuses this for several errors.
     */
    override val homeSheet = { viewModel.dispatchAction(DonationEvent.Up) }
    override val errorSheet: () -> Unit = { viewModel.viewModelScope.launch { viewModel.checkDonationLimit() } }
    override val successSheet: (DonationInputState) -> Unit =
        { viewModel.viewModelScope.launch { viewModel.createDonation(it.inputAmount) } }
    /**
     * Deliberately does nothing.
     */
    override val limitSheet: (DonationInputState) -> Unit = {}
    override val onClickDonationConfirmBottomSheetButton: () -> Unit = { viewModel.viewModelScope.launch { viewModel.executeDonation() } }
    override val confirmSheet: (String) -> Unit = viewModel::updateInputAmount
    override val inputSheet: (Int) -> Unit = viewModel::addInputAmount

    /**
     * The state is reset before branching, so every error path starts from the reset state. The
     * first group dispatches no navigation event.
     */
    override val rangeSheet: (DonationErrorCode) -> Unit = { error ->
        viewModel.uiStateFlow.resetState()
        when (error) {
            DonationErrorCode.BadRequest,
            DonationErrorCode.ProjectNotDonatable,
            DonationErrorCode.MonthlyHandoverLimitExceeded,
            DonationErrorCode.NoRecordsFound,
            DonationErrorCode.SystemError,
            -> Defaults
            // User, amount, balance and network errors leave through homeSheet, which dispatches
            // Up.
            DonationErrorCode.InvalidUserError,
            DonationErrorCode.InvalidAmount,
            DonationErrorCode.BalanceInsufficient,
            DonationErrorCode.NWConnectionError,
            -> homeSheet()
            DonationErrorCode.ProjectNotFound -> viewModel.dispatchAction(DonationEvent.Reset)
            // Limit, authorization and maintenance errors all dispatch Restart.
            DonationErrorCode.LocalHandoverLimit,
            DonationErrorCode.ProjectDonationLimitExceeded,
            DonationErrorCode.UnauthorizedError,
            DonationErrorCode.MaintenanceError,
            -> viewModel.dispatchAction(DonationEvent.Restart)
        }
    }
}
