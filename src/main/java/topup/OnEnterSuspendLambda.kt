/*
 * Checks the view model in order: createTopUp runs only when there is no paymentId, then
 * loadCreditCardTopUp runs only while submitting is true.
 */
package topup

import kotlinx.coroutines.CoroutineScope

internal class OnEnterSuspendLambda(
    private val viewModel: TopUpViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.paymentId == null) {
            viewModel.createTopUp()
        }
        if (viewModel.submitting) {
            viewModel.loadCreditCardTopUp()
        }
    }
}
