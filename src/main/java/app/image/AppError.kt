package app.image

/**
 * Only SpecificError carries a typed payload; Unknown wraps any other Exception.
 */
sealed class AppError<T> {
    data object InvalidUserError : AppError<Nothing>()
    data object MaintenanceError : AppError<Nothing>()
    data object NetworkConnectionError : AppError<Nothing>()
    data object SystemError : AppError<Nothing>()
    data object UnAuthorizedError : AppError<Nothing>()
    data class UnknownError(val error: Exception) : AppError<Nothing>()
    data class SpecificError<T>(val error: T) : AppError<T>()
}
