package raffles.home

import app.image.AppError
import app.result.ApiResult
import app.result.Result
import app.result.ResultMapper

class ErrorDtoConverter {
    fun <T> convert(dto: ApiResult<T, Enum<*>>): Result<T, ErrorType> {
        val result = ResultMapper.map(dto)
        // Success results pass through unchanged.
        if (result is Result.Success) return Result.Success(result.value)
        result as Result.ErrorEvent

        // Maps AppError onto ErrorType. UnknownError becomes SystemError; LineUnauthorized is the
        // LINE error, any other endpoint error means no code could be had.
        val errorType = when (val e = result.error) {
                AppError.InvalidUserError -> ErrorType.InvalidUserError
                AppError.MaintenanceError -> ErrorType.MaintenanceError
                AppError.NetworkConnectionError -> ErrorType.NWConnectionError
            is AppError.SpecificError -> when (e.error.name) {
                "LineUnauthorized" -> ErrorType.LineUnauthorizedError
                else -> ErrorType.UnableToObtainRafflesNumberError
                }

                AppError.SystemError -> ErrorType.SystemError
                AppError.UnAuthorizedError -> ErrorType.UnAuthorizedError
                is AppError.UnknownError -> ErrorType.SystemError
            }
        return Result.ErrorEvent(errorType)
    }
}
