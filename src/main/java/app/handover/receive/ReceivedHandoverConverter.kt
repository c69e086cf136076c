/*
 * Converts the received-handover API result in two stages: first the success payload becomes a
 * list model of display rows, then any AppError is narrowed to a CodeListEntry for the screen. An
 * error from the first stage passes through it unchanged into the second.
 */
package app.handover.receive

import app.format.DateFormatter
import app.image.AppError
import app.receiveerror.ReceivedHandoverError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import app.image.ImageResources
import app.listitem.ListItemModel
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload

/**
 * Turns the received-handover API result into either a ReceivedListModel or a CodeListEntry error.
 */
class ReceivedHandoverConverter :
    DtoConverter<ApiResult<GetReceivedHandoversPayload, ReceivedHandoverError>, Result<ReceivedListModel, CodeListEntry>> {

    override fun convert(dto: ApiResult<GetReceivedHandoversPayload, ReceivedHandoverError>): Result<ReceivedListModel, CodeListEntry> {
        // toResult turns the ApiResult into a Result whose error side is an AppError, carrying the
        // ReceivedHandoverError inside its SpecificError case.
        val result = when (val mapped = dto.toResult()) {
            is Result.Success -> {
                // Row order follows the payload; an empty handovers list yields Success with an
                // empty items list, not an error.
                val items = mapped.value.handovers.map { handover ->
                    val image = ImageResources.fromFireStoreImage(handover.image)
                    // The check badge is always shown for received handovers.
                    ListItemModel(
                        image = image, title = handover.title, amount = handover.amount,
                        time = DateFormatter.format(handover.date), id = handover.handoverId.value,
                        showCheckIcon = true
                    )
                }
                Result.Success(ReceivedListModel(items = items))
            }
            is Result.ErrorEvent -> mapped
        }
        // Second stage: each AppError maps to exactly one CodeListEntry. UnknownError falls
        // back to SystemError.
        return when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (val error = result.error) {
                    AppError.InvalidUserError -> CodeListEntry.InvalidUserError
                    AppError.MaintenanceError -> CodeListEntry.MaintenanceError
                    AppError.NetworkConnectionError -> CodeListEntry.NWConnectionError
                    is AppError.SpecificError -> when (error.error) {
                        // This when is used as an expression, so it must be exhaustive: a new
                        // ReceivedHandoverError case will not compile until it gets a branch here.
                        ReceivedHandoverError.OffsetNotFound -> CodeListEntry.OffsetNotFound
                    }
                    AppError.SystemError -> CodeListEntry.SystemError
                    AppError.UnAuthorizedError -> CodeListEntry.UnauthorizedError
                    is AppError.UnknownError -> CodeListEntry.SystemError
                }
            )
        }
    }
}
