/*
 * A coroutine block that reloads home info through the view model and never uses the given scope.
 */
package wallet.home

import kotlinx.coroutines.CoroutineScope

class OnRefreshCoroutine(private val viewModel: WalletHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.getHomeInfo()
    }
}
