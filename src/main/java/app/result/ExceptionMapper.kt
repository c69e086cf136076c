package app.result

import app.image.AppError

/** The kinds of error a screen tells apart after an API call. */
enum class ExceptionMapper {
    NWConnectionError,
    SystemError,
    UnauthorizedError,
    InvalidUserError,
    MaintenanceError;

    companion object {
        /** An exception that is neither an HTTP error nor an I/O failure: the call ends as an unknown error. */
        fun toFailure(e: Exception, companion: ApiResult.Companion): ApiResult<Nothing, Nothing> =
            companion.failure(AppError.UnknownError(e))
    }
}
