/*
 * Suspending callable that only delegates to the view model's refresh.
 */
package app.handover.receive

class OnEnterCoroutine(
    private val viewModel: ReceiveHandoverViewModel
) {

    suspend operator fun invoke() {
        viewModel.refresh()
    }
}
