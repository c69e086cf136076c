/*
 * Clears the dialog of a loaded home state; any other state, or null, becomes null.
 */
package wallet.home

object ResetEmailStateReducer: (WalletHomeState?) -> WalletHomeState? {

    override fun invoke(state: WalletHomeState?): WalletHomeState? {
        if(state !is WalletHomeState.SuccessState) {
            return null
        }
        return state.copy(showAppDialog = null)
    }
}
