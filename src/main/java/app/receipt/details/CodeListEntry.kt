package app.receipt.details

/** The errors the receipt detail tells apart. */
enum class CodeListEntry { NWConnectionError, InvalidUserError, MaintenanceError, SystemError, UnauthorizedError, NoRecordsFound }
