package app.wallet.receipt

/** The receipt list's type as the list names it (e.g. "AB"); the repository calls it ErrorCode. */
typealias ErrorCode = String

/** What the request sends of the list type. */
val ErrorCode.value: String get() = this
