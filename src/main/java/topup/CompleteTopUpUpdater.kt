/*
 * Copies the state with its dialog set to CompleteTopUp; a null state stays null.
 */
package topup

object CompleteTopUpUpdater : (TopUpCreditCardInputState?) -> TopUpCreditCardInputState? {
    override fun invoke(state: TopUpCreditCardInputState?): TopUpCreditCardInputState? {
        return state?.copy(
            topUpCreditCardInputDialog = TopUpStep.CompleteTopUp
        )
    }
}
