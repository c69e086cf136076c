/*
 * Fetches the donation detail and the wallet balance into the view model's result flows, which the
 * combined collector merges.
 */
package app.donations.detail

import app.navigation.setLoading
import app.result.ApiResult

class RefreshCoroutine(private val viewModel: DonationsDetailViewModel) {
    suspend fun run() {
        // Returns at once while loading is on, so overlapping refreshes do not fetch twice.
        if (viewModel.loadingState.value.loading) return

        viewModel.loadingState.setLoading(true)

        val res = viewModel.donationsRepository.getDonationsDetail(viewModel.fundId.id)
        viewModel.donationsDetailResult.emit(res)

        // Logged out users get a success of 0 with hasUserId false and no wallet fetch; a logged
        // in success keeps only the balance amount, and an error passes through unchanged.
        val walletResult = when {
            !viewModel.userRepository.isLoggedIn() -> ApiResult.ApiResultSuccess(0, false)

            else -> when (val walletResult = viewModel.walletFetcher.fetch()) {
                is ApiResult.ApiResultSuccess -> {
                    ApiResult.ApiResultSuccess(
                        value = walletResult.value.user.balance.amount,
                        hasUserId = walletResult.hasUserId
                    )
                }

                is ApiResult.ApiResultError -> walletResult
            }
        }

        viewModel.walletResult.emit(walletResult)
    }
}
