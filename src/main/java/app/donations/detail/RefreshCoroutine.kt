package app.donations.detail

import app.navigation.setLoading
import app.result.ApiResult

class RefreshCoroutine(private val viewModel: DonationsDetailViewModel) {
    suspend fun run() {
        // Skips the refresh while a load is already in progress.
        if (viewModel.loadingState.value.loading) return

        viewModel.loadingState.setLoading(true)

        val res = viewModel.donationsRepository.fetch(viewModel.fundId)
        viewModel.donationsDetailResult.emit(res)

        val walletResult = when {
            // Logged-out users get a zero balance, not marked as cached, so the combined result
            // can still complete.
            !viewModel.userRepository.isLoggedIn() -> ApiResult.Success(0, false)

            else -> when (val walletResult = viewModel.walletFetcher.fetch()) {
                is ApiResult.Success -> {
                    ApiResult.Success(
                        value = walletResult.value.walletUser.wallet.balance,
                        isCached = walletResult.isCached
                    )
                }

                is ApiResult.Error -> walletResult
            }
        }

        viewModel.walletResult.emit(walletResult)
    }
}
