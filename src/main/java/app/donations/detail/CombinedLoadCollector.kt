/*
 * Waits until both the donation detail and the wallet fetch have a result, then merges them
 * through the reducer and publishes the outcome as the screen's UI state, handing each combined
 * pair to ResultEmitter.
 */
package app.donations.detail

import app.navigation.setResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class CombinedLoadCollector(private val viewModel: DonationsDetailViewModel) {
    suspend fun run() {
        // combine emits again whenever either flow changes, so a later refresh can pair a new
        // detail result with the previous wallet result until the new wallet result arrives.
        combine(
            viewModel.donationsDetailResult.asStateFlow(),
            viewModel.walletResult.asStateFlow(),
        ) { donationsDetailResult, walletResult ->
            DonationsDetailViewModel.FlowModel(donationsDetailResult, walletResult)
        }.collect(ResultEmitter(viewModel))
    }

    class ResultEmitter(val viewModel: DonationsDetailViewModel) :
        FlowCollector<DonationsDetailViewModel.FlowModel> {
        override suspend fun emit(value: DonationsDetailViewModel.FlowModel) {
            // Both flows start as null and a pair with either side null is dropped, so nothing is
            // published before both fetches finish.
            val donationsDetailResult = value.donationsDetailResult ?: return
            val walletResult = value.walletResult ?: return
            val combinedResult = CombinedResult(
                donationsDetailResult,
                viewModel.userRepository.isLoggedIn(),
                walletResult
            ).combine(viewModel.reducer)
            viewModel.loadingState.setResult(combinedResult)
        }
    }
}
