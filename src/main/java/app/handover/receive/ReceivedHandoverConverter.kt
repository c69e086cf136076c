package app.handover.receive

import app.api.ApiResult
import app.api.DtoConverter
import app.api.Result
import app.api.toResult
import app.error.ReceivedHandoverError
import app.format.toJapan
import app.image.AppError
import app.image.ImageResources
import app.listitem.ListItemModel
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetReceivedHandoversPayload

/**
 * Turns the received-handover API result into either a ReceivedListModel or a ReceivedListAction
 * error.
 */
class ReceivedHandoverConverter : DtoConverter<ApiResult, Result<*, *>> {

    override fun convert(dto: ApiResult): Result<*, *> {
        // First stage: rebuild a success as ReceivedListModel. A failure passes through unchanged
        // to the second stage.
        var result: Result<*, *> = dto.toResult()
        result = when (result) {
            is Result.Success -> {
                val items = (result.value as GetReceivedHandoversPayload).handovers.map { handover ->
                    val image = ImageResources.fromFireStoreImage(handover.image)
                    // The amount goes into description, and isMoneyValid is always true for
                    // received handovers.
                    ListItemModel(
                        image = image, title = handover.title, description = handover.amount,
                        completedDate = handover.date.toJapan(), subtitle = handover.subtitle,
                        isMoneyValid = true
                    )
                }
                Result.Success(ReceivedListModel(items = items))
            }
            is Result.Failure -> result
        }
        // Second stage: each AppError maps to exactly one ReceivedListAction. UnknownError falls
        // back to SystemError.
        return when (result) {
            is Result.Success -> result
            is Result.Failure -> Result.Failure(
                when (val error = result.error as AppError) {
                    AppError.InvalidUserError -> ReceivedListAction.InvalidUserError
                    AppError.MaintenanceError -> ReceivedListAction.MaintenanceError
                    AppError.NetworkConnectionError -> ReceivedListAction.NWConnectionError
                    is AppError.SpecificError -> when (error.error as ReceivedHandoverError) {
                        // OffsetNotFound must be the only ReceivedHandoverError, since this when
                        // expression has no else branch.
                        ReceivedHandoverError.OffsetNotFound -> ReceivedListAction.OffsetNotFound
                    }
                    AppError.SystemError -> ReceivedListAction.SystemError
                    AppError.UnAuthorizedError -> ReceivedListAction.UnauthorizedError
                    is AppError.UnknownError -> ReceivedListAction.SystemError
                }
            )
        }
    }
}
