/*
 * Converts an ApiResult with an empty payload into a Result carrying a TopUpError, the same way as
 * the detailed top-up mapper but with no per-code detail. A success passes through unchanged.
 */
package topup

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.image.AppError
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload

class TopUpErrorMapper : DtoConverter<ApiResult<EmptyPayload, ApiErrorCode>, Result<EmptyPayload, TopUpError>> {
    override fun convert(dto: ApiResult<EmptyPayload, ApiErrorCode>): Result<EmptyPayload, TopUpError> {
        val result = ResultMapper.map(dto)
        return when (result) {
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (result.error) {
                    AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                    AppError.InvalidUserError -> TopUpError.InvalidUserError
                    AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                    // As in TopUpDetailedErrorMapper, a generic system failure becomes
                    // PaymentIdRefreshError, while any SpecificError or UnknownError becomes
                    // SystemError.
                    AppError.SystemError -> TopUpError.PaymentIdRefreshError
                    AppError.MaintenanceError -> TopUpError.MaintenanceError
                    is AppError.SpecificError -> TopUpError.SystemError
                    is AppError.UnknownError -> TopUpError.SystemError
                }
            )
            is Result.Success -> result
        }
    }
}
