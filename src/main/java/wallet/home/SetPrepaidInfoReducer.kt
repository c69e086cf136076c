/*
 * Opens DialogState.EmptyDialog on a loaded home state; any other state, or null, becomes null.
 */
package wallet.home

object SetPrepaidInfoReducer: (WalletHomeState?) -> WalletHomeState? {

    override fun invoke(state: WalletHomeState?): WalletHomeState? {
        if(state !is WalletHomeState.SuccessState) {
            return null
        }
        return state.copy(showAppDialog = DialogState.EmptyDialog)
    }
}
