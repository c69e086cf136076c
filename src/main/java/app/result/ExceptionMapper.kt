package app.result

/** The kinds of error a screen tells apart after an API call. */
enum class ExceptionMapper {
    NWConnectionError,
    SystemError,
    UnauthorizedError,
    InvalidUserError,
    MaintenanceError,
}
