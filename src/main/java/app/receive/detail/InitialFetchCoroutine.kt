/*
 * Wraps viewModel.fetch as a suspending run call that completes when fetch returns.
 */
package app.receive.detail

private class InitialFetchCoroutine(private val viewModel: DetailViewModel) {
  suspend fun run() {
    viewModel.fetch()
  }
}
