package topup

// The state updaters TopUpViewModel applies. updateData clears the shown error with every one.

/** Leaves the data as it is. */
open class KeepUpdater : (TopUpCreditCardInputState?) -> TopUpCreditCardInputState? {
    override fun invoke(state: TopUpCreditCardInputState?) = state
}

object CodeViewModel : KeepUpdater()
object SubmitNotAllowed : KeepUpdater()
object CodeState : KeepUpdater()
object DismissErrorUpdater : KeepUpdater()
object ClearErrorUpdater : KeepUpdater()
object ShowLoadingUpdater : KeepUpdater()

/** Closes the dialog over the input. */
object HideDialogUpdater : (TopUpCreditCardInputState?) -> TopUpCreditCardInputState? {
    override fun invoke(state: TopUpCreditCardInputState?) = state?.copy(topUpCreditCardInputDialog = null)
}

/** Starts the amount over. */
object RefreshUpdater : (TopUpCreditCardInputState?) -> TopUpCreditCardInputState? {
    override fun invoke(state: TopUpCreditCardInputState?) = state?.copy(inputAmount = 0, topUpCreditCardInputDialog = null)
}
