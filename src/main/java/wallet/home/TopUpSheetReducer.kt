/*
 * Builds the next home state for a top-up sheet result. A SuccessState gets a new unknownCode,
 * while null and NeedLoginState are returned as given.
 */
package wallet.home

class TopUpSheetReducer(private val action: EmailVerificationResult) : (WalletHomeState?) -> WalletHomeState? {
    override fun invoke(p1: WalletHomeState?): WalletHomeState? {
        val state = p1 ?: return null
        return when (state) {
            is WalletHomeState.SuccessState -> when (action) {
                TopUpSheetResult.LoginRequiredResult -> state.copy(unknownCode = ErrorCode2.UnknownCode.Coded(ErrorCode2.UnknownCode.Kind.TopUpBottomSheet))
                TopUpSheetResult.RetryResult -> state.copy(unknownCode = ErrorCode2.UnknownCode.Other)
            }

            WalletHomeState.NeedLoginState -> state
        }
    }
}
