/*
 * Copies a waiting state with its dialog set to the close confirmation and every other field kept;
 * a null state stays null.
 */
package app.topup.sevenbank2

object ConfirmCloseMapper : Function1<TopUpSevenBankWaitingState?, TopUpSevenBankWaitingState?> {
    override fun invoke(state: TopUpSevenBankWaitingState?): TopUpSevenBankWaitingState? {
        return state?.copy(topUpSevenBankDialog = TopUpSevenBankDialog.ConfirmClose)
    }
}
