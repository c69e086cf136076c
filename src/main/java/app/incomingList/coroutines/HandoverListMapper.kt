package app.incomingList.coroutines

import app.format.DateFormatter
import app.image.AppError
import app.image.ImageResources
import app.listitem.ListItemModel
import app.result.ApiResult
import app.result.Result
import app.result.ResultConverter
import app.result.toResult
import app.wallet.handover.IncomingHandoverError
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingHandoversPayload

/**
 * Turns the handover API result into the screen model and folds API errors into the screen's
 * ErrorCode set.
 */
internal class HandoverListMapper :
    ResultConverter<ApiResult<GetIncomingHandoversPayload>, Result<IncomingListModel, ErrorCode>> {
    override fun convert(dto: ApiResult<GetIncomingHandoversPayload>): Result<IncomingListModel, ErrorCode> {
        val mapped = when (val result = dto.toResult()) {
            is Result.Success -> {
                val payload = result.data as GetIncomingHandoversPayload

                // A missing or non-numeric value becomes 0.
                val amount = payload.a.toLongOrNull() ?: 0L

                val items = payload.c.map {
                    ListItemModel(ImageResources.fromFireStoreImage(it.d), it.e, it.a, DateFormatter.format(it.f), it.c, false)
                }

                // Order matters. When b is below 1 the button is hidden even if e is also below 1,
                // and f is read only when both are at least 1.
                val buttonState = when  {
                    payload.b < 1 -> ButtonState.Gone
                    payload.e < 1 -> ButtonState.LimitReached
                    payload.f -> ButtonState.Ready
                    else -> ButtonState.Processing
                }

                Result.Success(IncomingListModel(amount = amount, count = payload.b, items = items, buttonState = buttonState))
            }
            is Result.ErrorEvent -> result
        }
        return when (mapped) {
            is Result.Success -> mapped
            is Result.ErrorEvent -> {
                val errorCode = when (val apiError = mapped.error) {
                    AppError.InvalidUserError -> ErrorCode.InvalidUserError
                    AppError.MaintenanceError -> ErrorCode.MaintenanceError
                    AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                    is AppError.SpecificError -> {
                        // A SpecificError here must wrap an IncomingHandoverError; any other type
                        // throws ClassCastException.
                        when(apiError.error as IncomingHandoverError) {
                            IncomingHandoverError.OffsetNotFound -> ErrorCode.OffsetNotFound
                        }
                    }
                    // Both SystemError and UnknownError map to ErrorCode.SystemError.
                    AppError.SystemError -> ErrorCode.SystemError
                    AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                    is AppError.UnknownError -> ErrorCode.SystemError
                }
                Result.ErrorEvent(errorCode)
            }
        }
    }
}
