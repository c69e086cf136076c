package topup

import kotlinx.coroutines.CoroutineScope

class OnEnterSuspendLambda(
    private val viewModel: TopUpCreditCardInputViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new top-up starts only without a paymentId; a pending submit is then fetched.
        if (viewModel.paymentId == null) {
            viewModel.newTopUp()
        }
        if (viewModel.submitting) {
            viewModel.getCreditCardTopUp()
        }
    }
}
