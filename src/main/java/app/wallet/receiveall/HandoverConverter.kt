package app.wallet.receiveall

import app.image.AppError
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.ExceptionMapper
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetIncomingSummaryPayload

/** Turns the incoming summary into the receive-all screen's model, and API errors into error kinds. */
class HandoverConverter {
    fun convert(dto: ApiResult<GetIncomingSummaryPayload, ApiErrorCode>): Result<ReceiveAllModel, ExceptionMapper> = when (dto) {
        is ApiResult.ApiResultSuccess -> Result.Success(
            // A non-numeric amount shows as 0; nothing to receive, or a refused receipt, disables the button.
            ReceiveAllModel(dto.value.amount.toLongOrNull() ?: 0L, dto.value.count, dto.value.receivable && dto.value.count > 0, received = false)
        )
        is ApiResult.ApiResultError -> Result.ErrorEvent(errorKind(dto.error))
    }

    /** Endpoint-specific and unknown errors are shown as system errors. */
    fun errorKind(error: AppError<*>): ExceptionMapper = when (error) {
        AppError.NetworkConnectionError -> ExceptionMapper.NWConnectionError
        AppError.InvalidUserError -> ExceptionMapper.InvalidUserError
        AppError.MaintenanceError -> ExceptionMapper.MaintenanceError
        AppError.UnAuthorizedError -> ExceptionMapper.UnauthorizedError
        else -> ExceptionMapper.SystemError
    }
}

/** What receive-all shows: the total and number of waiting handovers, and whether they were received or are over the limit. */
data class ReceiveAllModel(val amount: Long, val count: Int, val receivable: Boolean, val received: Boolean, val overLimit: Boolean = false)
