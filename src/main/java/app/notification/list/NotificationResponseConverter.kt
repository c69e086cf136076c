/*
 * Turns the list API's response into the screen's result in two steps. First, toResult yields
 * either the notification DTOs or an AppError, and the error is narrowed to a NotificationItem,
 * with NoRecordsFound kept as an empty success. Then a success becomes NotificationUiState.Data:
 * each DTO goes through NotificationMapper, and Data's one-argument constructor leaves the
 * update-dialog flag false.
 */
package app.notification.list

import app.image.AppError
import app.notification.DeliveryDateFormatter
import app.notification.NotificationItemModel
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import errorcode.NotificationErrorCode
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO

/** Turns a notification of the API into its row: the posting time as 2024年1月2日（火）3:04. */
class NotificationMapper {
    fun map(dto: NotificationDTO) = NotificationItemModel(
        notificationId = dto.notificationId,
        type = dto.type,
        title = dto.title,
        deliveryDate = DeliveryDateFormatter.formatPostedDate(dto.postedDate),
        deepLinkUri = dto.deepLinkUri,
    )
}

class NotificationResponseConverter(
    private val notificationMapper: NotificationMapper
) : DtoConverter<ApiResult<NotificationListDTO, Any?>, Result<NotificationUiState, NotificationItem>> {

    /**
     * Normalizing to a DTO list first lets the empty case share the one mapping path below.
     */
    override fun convert(dto: ApiResult<NotificationListDTO, Any?>): Result<NotificationUiState, NotificationItem> {
        val converted: Result<List<NotificationDTO>, NotificationItem> =
            when (val result = dto.toResult()) {
                is Result.Success -> Result.Success(result.value.notifications)

                is Result.ErrorEvent -> when (val it = result.error) {
                    is AppError.SpecificError -> when (it.error) {
                        // No records is not an error here: the screen gets Data with no rows and
                        // shows its empty message instead of an error dialog.
                        NotificationErrorCode.NoRecordsFound -> Result.Success(emptyList())
                        // The latest list's errors are the common ones, none of them its own.
                        else -> Result.ErrorEvent(NotificationItem.SystemError)
                    }

                    AppError.InvalidUserError ->
                        Result.ErrorEvent(NotificationItem.InvalidUserError)

                    AppError.MaintenanceError ->
                        Result.ErrorEvent(NotificationItem.MaintenanceError)

                    AppError.NetworkConnectionError ->
                        Result.ErrorEvent(NotificationItem.NWConnectionError)

                    AppError.UnAuthorizedError ->
                        Result.ErrorEvent(NotificationItem.UnauthorizedError)

                    // SystemError and any UnknownError share the fallback item also used for
                    // unlisted specific codes.
                    AppError.SystemError, is AppError.UnknownError ->
                        Result.ErrorEvent(NotificationItem.SystemError)
                }
            }
        // Errors pass through unchanged; only a success is rebuilt as screen state.
        return when (converted) {
            is Result.Success -> Result.Success(
                NotificationUiState.Data(
                    notificationModels = converted.value.map(notificationMapper::map)
                )
            )

            is Result.ErrorEvent -> converted
        }
    }

}
