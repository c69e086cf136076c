package app.battle.ui

/** What stops the win result's calls. */
enum class ErrorCode {
    LineUnauthorizedError, UnAuthorizedError, NWConnectionError, MaintenanceError, InvalidUserError, SystemError,
    RestartError, ActionAnotherGameIsInProgressError,
}
