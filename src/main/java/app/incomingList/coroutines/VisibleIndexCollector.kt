package app.incomingList.coroutines

fun visibleIndexCollector(viewModel: IncomingListViewModel, index: Int) {
    // Only stores the index; any reload is up to whatever reads reloadTrigger.
    viewModel.reloadTrigger.value = index
}
