/*
 * Suspend block that ignores its scope and calls the view model's cancelCvsTopUp.
 */
package app.charge

import kotlinx.coroutines.CoroutineScope

class ClickDialogConfirmCoroutine(val viewModel: DorvaLinDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cancelCvsTopUp()
    }
}
