/*
 * Action that calls loadingState on the held DonationDetailUiState each time it runs.
 */
package app.donation.detail

internal class ViewModelCallbackAction(private val state: DonationDetailUiState) : Function0<Unit> {
    override fun invoke() {
        state.loadingState()
    }
}
