package app.donation.detail

import app.navigation.setResult
import app.result.mapToResult

// Body of the coroutine launched by DonationDetailViewModel.refresh()
internal suspend fun DonationDetailViewModel.refreshDetail() {
    // Suspends until the fetch returns, then publishes the converted result.
    val result = repository.fetchWeltaVanProjectDetail(projectId)
    stateFlow.setResult(result.mapToResult(converter))
}
