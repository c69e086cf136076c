package raffles.home

import bl.ApiResult
import bl.DtoConverter
import bl.Result
import bl.ResultMapper
import app.image.AppError
import td.UnreachableBranchException
import ym.LineErrorCode

class ErrorDtoConverter : DtoConverter<ApiResult, Result> {
    override fun convert(dto: ApiResult): Result {
        var result = ResultMapper.map(dto)
        // Success results pass through unchanged. Any other result must be an ErrorEvent, or the
        // conversion throws.
        if (result !is Result.Success) {
            val event = result as? Result.ErrorEvent ?: throw UnreachableBranchException(1)

            // Maps AppError onto ErrorType. UnknownError becomes SystemError, and LineUnauthorized
            // is the only SpecificError accepted; any other case throws.
            val errorType = when (val e = event.error) {
                AppError.InvalidUserError -> ErrorType.InvalidUserError
                AppError.MaintenanceError -> ErrorType.MaintenanceError
                AppError.NetworkConnectionError -> ErrorType.NWConnectionError
                is AppError.SpecificError -> when (e.error) {
                    LineErrorCode.LineUnauthorized -> ErrorType.LineUnauthorizedError
                    else -> throw UnreachableBranchException(1)
                }

                AppError.SystemError -> ErrorType.SystemError
                AppError.UnAuthorizedError -> ErrorType.UnAuthorizedError
                is AppError.UnknownError -> ErrorType.SystemError
                else -> throw UnreachableBranchException(1)
            }
            result = Result.ErrorEvent(errorType)
        }

        return result
    }
}
