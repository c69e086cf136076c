package app.notification.list

/** The errors a notification list tells apart. */
enum class NotificationItem { InvalidUserError, MaintenanceError, NWConnectionError, UnauthorizedError, SystemError }
