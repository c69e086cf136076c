/*
 * Asks the view model for the email verification status, then acts on the requested feature. When
 * the email is verified, the feature's action is dispatched; for PrepaidCardInfo the pending flag
 * is cleared first. A login-required result puts the feature into the popup field of the UI state,
 * and a retry result resets that field to Default. Both state updates change only Success states.
 */
package wallet.home

import app.navigation.Defaults
import app.navigation.updateData

class CheckEmailVerifiedAction(
    private val viewModel: WalletHomeViewModel,
    private val result: ErrorCode.ResultKind.Feature,
) {
    suspend operator fun invoke() {
        val emailVerifiedResult: EmailVerificationResult = viewModel.emailVerifiedStatus()
        when (emailVerifiedResult) {
            EmailVerificationResult.Verified            -> {
                // verified
                if (result == ErrorCode.ResultKind.Feature.PrepaidCardInfo) {
                    viewModel.configPrefService.isPrepaidCardInfoPending = false
                }
                // actionFor can return null, and then nothing is dispatched.
                ErrorCode.ResultKind.actionFor(result)?.let(block = viewModel::dispatchAction)
            }
            EmailVerificationResult.LoginRequiredResult -> {
                viewModel.uiState.updateData(transform = ShowAppPopupUpdate(data = result))
            }
            EmailVerificationResult.RetryResult         -> {
                viewModel.uiState.updateData(transform = ClearAppDialogUpdate)
            }
            EmailVerificationResult.Error               -> {
                // Error neither changes the UI state nor dispatches an action.
                Defaults.emptyAction
            }
        }
    }

    /**
     * Sets showAppPopup back to Default in a Success state; NeedLogin and null are returned as
     * they are.
     */
    private object ClearAppDialogUpdate : (WalletHomeState?) -> WalletHomeState? {
        override fun invoke(state: WalletHomeState?): WalletHomeState? {
            return when (state) {
                is WalletHomeState.Success                  -> state.copy(
                    showAppPopup = ErrorCode.ResultKind.Default
                )
                WalletHomeState.NeedLogin, null             -> state
            }
        }
    }

    /**
     * Wraps the given feature in ShowAppPopup for a Success state and leaves NeedLogin and null
     * unchanged.
     */
    private class ShowAppPopupUpdate(private val data: ErrorCode.ResultKind.Feature) :
        (WalletHomeState?) -> WalletHomeState? {
        override fun invoke(state: WalletHomeState?): WalletHomeState? {
            return when (state) {
                is WalletHomeState.Success                  -> state.copy(
                    showAppPopup = ErrorCode.ResultKind.ShowAppPopup(data = data)
                )
                WalletHomeState.NeedLogin, null             -> state
            }
        }
    }
}
