/*
 * Suspend action that runs the view model's donation limit check and ignores its scope argument.
 */
package app.donation

import kotlinx.coroutines.CoroutineScope

private class ViewModelInitCoroutine(
    private val viewModel: DonationInputViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkDonationLimit()
    }
}
