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
    data class UnknownError(val error: Exception) : AppError<Nothing>() {
        /** A reply without data: the shared [EmptyResponseException.EMPTY]. */
        constructor(empty: EmptyResponseException.Companion) : this(empty.EMPTY)
    }
    data class SpecificError<T>(val error: T) : AppError<T>()
    {
        companion object {
            operator fun <T> invoke(specificError: T) = SpecificError(error = specificError)
        }
    }

    /** The names some repositories give these errors. */
    companion object {
        // Getters: a stored value would be read while the error objects are still being initialised.
        val SYSTEM_ERROR get() = SystemError
        val INVALID_USER_ERROR get() = InvalidUserError
        val UN_AUTHORIZED get() = UnAuthorizedError
        val MAINTENANCE_ERROR get() = MaintenanceError
        val NETWORK_CONNECTION_ERROR get() = NetworkConnectionError
        fun <T> ApiError(error: T) = SpecificError(error)
    }
}
