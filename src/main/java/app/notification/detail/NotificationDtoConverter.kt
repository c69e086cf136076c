/*
 * Turns an API result for one notification into the detail screen's result type. The API result is
 * first converted to a generic Result. Errors are remapped to NotificationError, and successes are
 * mapped to NotificationDetailState, with the posted date formatted for display.
 */
package app.notification.detail

import app.image.AppError
import app.notification.DeliveryDateFormatter
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import errorcode.ErrorCode as ErrorMessage
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO

class NotificationDtoConverter : DtoConverter<ApiResult<NotificationDTO, ErrorMessage>, Result<NotificationDetailState, NotificationError>> {
    override fun convert(dto: ApiResult<NotificationDTO, ErrorMessage>): Result<NotificationDetailState, NotificationError> {
        // Declared with star projections so that the variable can hold first the generic result
        // and then the remapped error.
        var result: Result<*, *> = dto.toResult()

        if (result is Result.ErrorEvent) {
            val notificationError =
                when (val appError = result.error as AppError<ErrorMessage>) {
                    is AppError.SpecificError -> {
                        when (appError.error) {
                            ErrorMessage.ERROR_COMMON_OBJECT_NOTFOUND -> NotificationError.NoRecordsFound
                            ErrorMessage.ERROR_COMMON_UNAUTHORIZED -> NotificationError.UnAuthorize
                        }
                    }
                    is AppError.InvalidUserError -> NotificationError.InvalidUserError
                    is AppError.UnAuthorizedError -> NotificationError.UnauthorizedError
                    is AppError.MaintenanceError -> NotificationError.MaintenanceError
                    is AppError.NetworkConnectionError -> NotificationError.NWConnectionError
                    is AppError.UnknownError -> NotificationError.SystemError
                    is AppError.SystemError -> NotificationError.SystemError
                }
            result = Result.ErrorEvent(notificationError)
        }

        @Suppress("UNCHECKED_CAST")
        return if (result is Result.Success) {
            val data = result.value as NotificationDTO
            val detailState =
                NotificationDetailState(
                    type = data.type,
                    title = data.title,
                    deliveryDate = DeliveryDateFormatter.formatPostedDate(data.postedDate),
                    body = data.body,
                )
            Result.Success(detailState)
        } else {
            // Any other result, including the remapped error, is returned through an unchecked
            // cast that does not inspect the payload.
            result as Result<NotificationDetailState, NotificationError>
        }
    }
}
