package app.handover.receive

/** The errors the received history tells apart, in the order ViewEventListenerImpl reads them. */
enum class CodeListEntry { InvalidUserError, MaintenanceError, NWConnectionError, OffsetNotFound, SystemError, UnauthorizedError }
