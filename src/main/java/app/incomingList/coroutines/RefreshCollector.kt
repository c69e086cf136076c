/*
 * Hands a refresh request on to the view model's refreshHandovers.
 */
package app.incomingList.coroutines

internal suspend fun refreshCollector(viewModel: HandoverListViewModel) {
    viewModel.refreshHandovers()
}
