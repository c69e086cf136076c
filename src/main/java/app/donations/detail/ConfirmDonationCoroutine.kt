/*
 * Creates a donation for the event's content and turns the outcome into either navigation or an
 * error state. The repository response is mapped to a Result, any AppError is translated into a
 * DropdownMenuExpandState, and a success is then checked for its donation state before loading is
 * switched off and the outcome is published.
 */
package app.donations.detail

import app.image.AppError
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.emitNavigateAction
import app.result.Result
import app.result.ResultMapper
import errorcode.DonationsCreationError
import jp.co.lorrefen.kifutown.data.donations.model.DonationState as State
import jp.co.lorrefen.kifutown.data.donations.model.DonationId

class ConfirmDonationCoroutine(
    val viewModel: DonationsDetailViewModel,
    val event: ConfirmEvent,
) {
    suspend fun run() {
        viewModel.loadingState.setLoading(true)

        // ResultMapper turns the repository response into Result.Success or Result.ErrorEvent, the
        // two cases handled below.
        val response = ResultMapper.map(viewModel.donationsRepository.createDonation(event.contentId.id))
        val mappedResponse = when (response) {
            is Result.Success -> response
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (val error = response.error) {
                    is AppError.SpecificError -> when (error.error) {
                        DonationsCreationError.NoRecords -> DropdownMenuExpandState.NoRecordsFound
                        DonationsCreationError.NotDonatable -> DropdownMenuExpandState.FundNotDonatable
                        DonationsCreationError.Unauthorized -> DropdownMenuExpandState.UnauthorizedError
                    }

                    AppError.InvalidUserError -> DropdownMenuExpandState.InvalidUserError
                    AppError.MaintenanceError -> DropdownMenuExpandState.MaintenanceError
                    AppError.NetworkConnectionError -> DropdownMenuExpandState.NWConnectionError
                    AppError.UnAuthorizedError -> DropdownMenuExpandState.UnauthorizedError
                    else -> DropdownMenuExpandState.SystemError
                }
            )
        }

        // A success alone is not enough: only State.Completed yields the donation id, while
        // AlreadyBought and Unknown become errors, so an already bought donation shows
        // AlreadyBoughtError and never navigates.
        val result = when (mappedResponse) {
            is Result.Success -> when (mappedResponse.value.state) {
                State.Completed -> Result.Success(mappedResponse.value.donationId)
                State.AlreadyBought -> Result.ErrorEvent(DropdownMenuExpandState.AlreadyBoughtError)
                State.Unknown -> Result.ErrorEvent(DropdownMenuExpandState.UnknownDonationStateError)
            }

            is Result.ErrorEvent -> Result.ErrorEvent(mappedResponse.error)
        }

        // Loading is cleared on both paths before the outcome is published.
        viewModel.loadingState.setLoading(false)

        // Errors go into the UI state; a success emits the Confirm navigation action carrying the
        // donation id.
        when (result) {
            is Result.ErrorEvent -> viewModel.loadingState.setResult(result)
            is Result.Success -> viewModel.emitNavigateAction(
                DonationsDetailAction.Confirm(result.value)
            )
        }
    }
}
