/*
 * Clears the popup of a loaded home state, keeps NeedLoginState unchanged, and maps null to null.
 */
package wallet.home

object ResetStateReducer: (WalletHomeState?) -> WalletHomeState? {

    override fun invoke(state: WalletHomeState?): WalletHomeState? {
        if(state == null) return null
        return when(state){
            is WalletHomeState.SuccessState -> state.copy(showAppPopup = null)
            WalletHomeState.NeedLoginState -> state
        }
    }
}
