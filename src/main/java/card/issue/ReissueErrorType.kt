package card.issue

/**
 * Errors the reissue screen can show; InvalidLocalEncryption comes from a failed fetch, not from
 * an AppError.
 */
enum class ReissueErrorType {
    NoNeedRecreateError,
    InvalidUserError,
    MaintenanceError,
    NWConnectionError,
    UnauthorizedError,
    SystemError,
    InvalidLocalEncryption,
}
