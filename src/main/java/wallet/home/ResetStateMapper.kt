package wallet.home

// Removes the shown sheet from a loaded home state.
object ResetStateMapper : (WalletHomeState?) -> WalletHomeState? {
    override fun invoke(state: WalletHomeState?): WalletHomeState? {
        return when (state) {
            null -> null
            is WalletHomeState.SuccessState -> state.copy(
                sheet = null
            )

            // A login state has no sheet, so it is returned as is; null also stays null.
            WalletHomeState.NeedLoginState -> state
        }
    }
}
