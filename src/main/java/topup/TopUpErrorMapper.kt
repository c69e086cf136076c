package topup

import api.ApiResult
import api.DtoConverter
import api.Result
import api.ResultMapper
import app.image.AppError

class TopUpErrorMapper : DtoConverter {
    override fun convert(dto: Any): Result<*, TopUpError> {
        // If dto is not an ApiResult, this cast throws ClassCastException.
        val result = ResultMapper.toResult(dto as ApiResult<*>)
        return when (result) {
            is Result.Error -> Result.Error(
                when (result.failure) {
                    AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                    AppError.InvalidUserError -> TopUpError.InvalidUserError
                    AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                    // AppError.SystemError becomes PaymentIdRefreshError. TopUpError.SystemError
                    // is used only for SpecificError and OtherError.
                    AppError.SystemError -> TopUpError.PaymentIdRefreshError
                    AppError.MaintenanceError -> TopUpError.MaintenanceError
                    is AppError.SpecificError -> TopUpError.SystemError
                    is AppError.OtherError -> TopUpError.SystemError
                }
            )
            is Result.Success -> result
        }
    }
}
