package app.receive.detail

/** The errors the handover detail tells apart: loading it and receiving it. */
enum class CodeListEntry {
    NWConnectionError, InvalidUserError, MaintenanceError, SystemError, UnauthorizedError, NoRecordsFound,
    ReceiveNoRecordsFound, ReceiveAmountTooLarge, AnotherReceiptIsInProgress, HandoverExpired,
}
