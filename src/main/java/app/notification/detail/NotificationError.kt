package app.notification.detail

/** The errors the notification detail tells apart. */
enum class NotificationError { NoRecordsFound, UnAuthorize, InvalidUserError, UnauthorizedError, MaintenanceError, NWConnectionError, SystemError }
