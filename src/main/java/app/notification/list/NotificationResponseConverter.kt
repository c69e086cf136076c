package app.notification.list

import bl.ApiResult
import bl.DtoConverter
import bl.Result
import bl.resultType
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import mapper.NotificationMapper
import app.image.AppError
import vm.SpecificErrorCode

/**
 * This class turns the API result into list UI state, or into a NotificationItem error.
 */
class NotificationResponseConverter(
    private val notificationMapper: NotificationMapper
) : DtoConverter<List<NotificationDTO>, NotificationUiState> {

    override fun convert(dto: ApiResult<List<NotificationDTO>>): Result<NotificationUiState, NotificationItem> {
        // Errors are resolved to a DTO list or an error first, so the mapper runs in one place
        // only.
        val converted: Result<List<NotificationDTO>, NotificationItem> =
            when (val result = dto.resultType) {
                is Result.Success -> Result.Success(result.data)

                is Result.ErrorEvent -> when (val it = result.error) {
                    is AppError.SpecificError -> when (it.error) {
                        // "No records" counts as success with an empty list, so the user sees the
                        // empty placeholder and not an error.
                        SpecificErrorCode.NoRecordsFound -> Result.Success(emptyList())
                    }

                    AppError.InvalidUserError ->
                        Result.ErrorEvent(NotificationItem.InvalidUserError)

                    AppError.MaintenanceError ->
                        Result.ErrorEvent(NotificationItem.MaintenanceError)

                    AppError.NetworkConnectionError ->
                        Result.ErrorEvent(NotificationItem.NWConnectionError)

                    AppError.UnAuthorizedError ->
                        Result.ErrorEvent(NotificationItem.UnauthorizedError)

                    // SystemError and every UnknownError map to the same SystemError item.
                    AppError.SystemError, is AppError.UnknownError ->
                        Result.ErrorEvent(NotificationItem.SystemError)
                }
            }
        return when (converted) {
            is Result.Success -> Result.Success(
                data = NotificationUiState.Data(
                    notificationModels = converted.data.map(notificationMapper::map)
                )
            )

            is Result.ErrorEvent -> converted
        }
    }

}
