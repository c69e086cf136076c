/*
 * Awaits the suspending top-up check and acts on its result: a verified result navigates home, a
 * pending one goes to the view model's notification action, and errors or other results do
 * nothing.
 */
package wallet.home

import app.navigation.Defaults
import navigation.Navigator

internal class WalletHomeTopUpCoroutine(
    private val onClickTopUp: suspend () -> EmailVerificationResult,
    private val navigator: Navigator,
    private val viewModel: HomeEvents,
) {
    suspend fun run() {
        when (val result = onClickTopUp()) {
            EmailVerificationResult.VerifiedResult -> navigator.navigateToHome()

            is Pending -> {
                viewModel.notificationAction()(result)
            }

            EmailVerificationResult.ErrorResult -> Defaults.emptyAction

            else -> {}
        }
    }
}
