package app.incomingList.coroutines

/**
 * Suspends until refreshHandovers returns, so callers must run it inside a coroutine.
 */
suspend fun refreshCollector(viewModel: IncomingListViewModel) {
    viewModel.refreshHandovers()
}
