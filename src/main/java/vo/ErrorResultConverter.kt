/*
 * Casts an untyped response to ApiResult<Unit, CommonErrorCode> and turns it into a Result.
 * Successes pass through unchanged, and each AppError, including the nested CommonErrorCode
 * values, is mapped to the screen-level ErrorCode.
 */
package vo

import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import em.CommonErrorCode
import app.image.AppError

class ErrorResultConverter : DtoConverter<Any, Result<Unit, ErrorCode>> {
    override fun convert(dto: Any): Result<Unit, ErrorCode> {
        // The unchecked cast throws ClassCastException if dto is not an ApiResult, and its generic
        // arguments are erased, so they are never checked here.
        return when (val result = (dto as ApiResult<Unit, CommonErrorCode>).toResult()) {
            is Result.Success -> {
                result
            }
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    when (val error = result.error) {
                        AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                        AppError.InvalidUserError -> ErrorCode.InvalidUserError
                        AppError.MaintenanceError -> ErrorCode.MaintenanceError
                        AppError.SystemError -> ErrorCode.SystemError
                        is AppError.SpecificError -> when (error.error) {
                            CommonErrorCode.NoRecordsFound -> ErrorCode.NoRecordsFound
                            CommonErrorCode.Forbidden -> ErrorCode.Forbidden
                            CommonErrorCode.UnauthorizedError -> ErrorCode.UnauthorizedError
                            CommonErrorCode.IllegalState -> ErrorCode.IllegalState
                            CommonErrorCode.Expired -> ErrorCode.Expired
                        }
                        is AppError.UnknownError -> ErrorCode.SystemError
                        // UnAuthorizedError and the specific UnauthorizedError code both end in
                        // ErrorCode.UnauthorizedError.
                        AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                    }
                )
            }
        }
    }
}
