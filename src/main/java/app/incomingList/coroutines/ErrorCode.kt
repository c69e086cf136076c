package app.incomingList.coroutines

/** The errors the incoming handover list tells apart. */
enum class ErrorCode { InvalidUserError, MaintenanceError, NWConnectionError, OffsetNotFound, SystemError, UnauthorizedError }
