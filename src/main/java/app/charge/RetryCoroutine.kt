/*
 * Suspend block that ignores its scope and only calls getCvsTopUp on the view model.
 */
package app.charge

import kotlinx.coroutines.CoroutineScope

class RetryCoroutine(val viewModel: DorvaLinDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCvsTopUp()
    }
}
