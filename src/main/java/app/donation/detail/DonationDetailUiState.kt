/*
 * Groups the six sub-states of DonationDetailViewModel.State (loading, error, content, dialog,
 * header and action) as read-only properties that an implementer must expose.
 */
package app.donation.detail

internal interface DonationDetailUiState {
    val loadingState: DonationDetailViewModel.State.Loading
    val errorState: DonationDetailViewModel.State.Error
    val contentState: DonationDetailViewModel.State.Content
    val dialogState: DonationDetailViewModel.State.Dialog
    val headerState: DonationDetailViewModel.State.Header
    val actionState: DonationDetailViewModel.State.Action
}
