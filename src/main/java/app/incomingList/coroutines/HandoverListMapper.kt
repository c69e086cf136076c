/*
 * Turns the incoming-handovers API result into either a list model or an ErrorCode, in two passes.
 * The first when builds an IncomingListModel from a successful payload and passes errors through
 * unchanged. The second when maps each AppError case to an ErrorCode. The view model calls convert
 * once for each page fetch or refresh.
 */
package app.incomingList.coroutines

import app.format.DateFormatter
import app.image.AppError
import app.image.ImageResources
import app.listitem.ListItemModel
import app.result.ApiResult
import app.result.Result
import app.result.DtoConverter
import app.result.toResult
import app.receiveerror.IncomingHandoverError
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload

internal class HandoverListMapper :
    DtoConverter<ApiResult<GetIncomingHandoversPayload, IncomingHandoverError>, Result<IncomingListModel, ErrorCode>> {
    override fun convert(dto: ApiResult<GetIncomingHandoversPayload, IncomingHandoverError>): Result<IncomingListModel, ErrorCode> {
        // Errors pass through this step unchanged and are turned into ErrorCode only in the second
        // when below.
        val mapped = when (val result = dto.toResult()) {
            is Result.Success -> {
                val payload = result.value

                // A non-numeric amount string such as "12a" becomes 0 instead of failing the whole
                // mapping.
                val amount = payload.amount.toLongOrNull() ?: 0L

                val items = payload.handovers.map {
                    // Each handover becomes one row, with its image converted and its date
                    // formatted for display.
                    ListItemModel(ImageResources.fromFireStoreImage(it.image), it.title, it.amount, DateFormatter.format(it.date), it.handoverId.value, false)
                }

                // Order matters. When count is below 1 the button is hidden even if maxReceivableAmount is
                // also below 1, and receivable is read only when both are at least 1.
                val buttonState = when  {
                    // Example: count 3, maxReceivableAmount 500 and receivable false give
                    // Processing, and the same values with receivable true give Ready.
                    payload.count < 1 -> ButtonState.Gone
                    payload.maxReceivableAmount < 1 -> ButtonState.LimitReached
                    payload.receivable -> ButtonState.Ready
                    else -> ButtonState.Processing
                }

                Result.Success(IncomingListModel(amount = amount, count = payload.count, items = items, buttonState = buttonState))
            }
            is Result.ErrorEvent -> result
        }
        return when (mapped) {
            is Result.Success -> mapped
            is Result.ErrorEvent -> {
                // No else branch is present, so this when compiles only while every AppError case
                // is listed, and adding a case to AppError breaks the build here.
                val errorCode = when (val apiError = mapped.error) {
                    AppError.InvalidUserError -> ErrorCode.InvalidUserError
                    AppError.MaintenanceError -> ErrorCode.MaintenanceError
                    AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                    is AppError.SpecificError -> {
                        // The specific error's payload is read as IncomingHandoverError, whose
                        // only case handled here is OffsetNotFound.
                        when(apiError.error as IncomingHandoverError) {
                            IncomingHandoverError.OffsetNotFound -> ErrorCode.OffsetNotFound
                        }
                    }
                    AppError.SystemError -> ErrorCode.SystemError
                    AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                    is AppError.UnknownError -> ErrorCode.SystemError
                }
                Result.ErrorEvent(errorCode)
            }
        }
    }
}
