/*
 * Suspend function object that reruns loadData on the view model and ignores its i0_2 argument.
 */
package app.receipt.details

import qx.i0_2

internal class ReceiptRetryCoroutine(private val viewModel: ReceiptDetailsViewModel) :
    suspend (i0_2) -> Unit {

    override suspend operator fun invoke(scope: i0_2) =
        viewModel.loadData()

}
