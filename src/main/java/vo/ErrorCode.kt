package vo

/** Errors the guild won page shows. */
enum class ErrorCode {
    NWConnectionError,
    InvalidUserError,
    MaintenanceError,
    SystemError,
    NoRecordsFound,
    Forbidden,
    UnauthorizedError,
    IllegalState,
    Expired,
    NeedUpdateError,
}
