package app.donation.detail

import app.navigation.setResult

// Body of the coroutine launched by DonationDetailViewModel.refresh()
internal suspend fun DonationDetailViewModel.refreshDetail() {
    // Suspends until the fetch returns, then publishes the converted result.
    val result = repository.getProject(projectId)
    stateFlow.setResult(converter.convert(result))
}
